/*
 * Full-screen dialog that shows one person's details from a TMDB lookup: name, birth data,
 * department, other names, biography, photo and a grid of cast credits. onCreate takes the
 * activity-scoped VodViewModel, onCreateView binds the views, and onViewCreated subscribes to the
 * view model's downloadLive before sending a REQ_TMDB_PERSON request that carries the person id.
 * Replies arrive as a Pair whose second item is the person info. The observer fills the views only
 * when that info's id matches personId, since the shared LiveData can carry results for other
 * requests.
 */
package app.vod;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.TmdbAdapter;
import app.base.BaseDialogFragment;
import app.dialog.DialogKeyListener;
import app.main.listeners.ScreenEventObserver;
import app.settings2.VodViewModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.calritor.onlinetv1.R;
import com.calritor.tv.room.data.model.vod.CombinedCredits;
import com.calritor.tv.room.data.model.vod.Credit;
import com.calritor.tv.room.data.model.vod.TMDBPersonInfo;
import com.calritor.tv.room.network.HttpVod;
import com.calritor.tvrecyclerview.VerticalGridView;
import com.google.android.material.imageview.ShapeableImageView;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import java.util.ArrayList;
import java.util.List;

public class PersonDetailFragment extends BaseDialogFragment {
	/**
	 * Holds the single KProperty for personId, which is passed to the delegate on every read so
	 * the delegate can name the property in its error.
	 */
	public static final KProperty<Object>[] propertyRefs;
	public TextView personAlsoKnownAsView;
	public TextView personBirthPlaceView;
	public TextView personBirthdayView;
	public TextView personDescTitleView;
	public TextView personDescView;
	public TextView personFilmsTitleView;
	public VerticalGridView personFilmsView;
	public TextView personKnownForDepartmentView;
	public ShapeableImageView personImageView;
	public TextView personNameView;
	public FragmentNavigator listener;
	/**
	 * Backs personId with a notNull delegate, so the id must be set before onViewCreated reads it;
	 * otherwise getValue throws IllegalStateException.
	 */
	public final ReadWriteProperty<Object, Object> personIdData = Delegates.INSTANCE.notNull();
	/**
	 * Must be assigned before onCreate, where it builds the ViewModelProvider.
	 */
	public ViewModelProvider.Factory viewModelFactory;
	public VodViewModel viewModel;

	// Property metadata for the delegated personId
	static {
		KProperty<Object>[] propertyArray = new KProperty[1];
		propertyArray[0] = new MutablePropertyReference1Impl(PersonDetailFragment.class, "personId", "getPersonId()I", 0);
		propertyRefs = propertyArray;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The listener is set only when the host implements FragmentNavigator; otherwise it
		// stays null.
		if (context instanceof FragmentNavigator) {
			this.listener = (FragmentNavigator) context;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewModelProvider.Factory factory = this.viewModelFactory;
		// Scoping the provider to the activity makes this dialog share one VodViewModel, and so
		// one downloadLive stream, with the activity and its other fragments.
		ViewModelProvider activityViewModelProvider = new ViewModelProvider(requireActivity(), factory);
		ViewModel model = activityViewModelProvider.get(VodViewModel.class);
		this.viewModel = (VodViewModel) model;
		setStyle(0, R.style.Theme_Stalker_FullScreenDialog);
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		View inflate = layoutInflater.inflate(R.layout.fragment_tmdb_person, viewGroup, false);
		View findViewById = inflate.findViewById(R.id.tmdb_person_name);
		this.personNameView = (TextView) findViewById;
		View findViewById2 = inflate.findViewById(R.id.tmdb_person_birthday);
		this.personBirthdayView = (TextView) findViewById2;
		View findViewById3 = inflate.findViewById(R.id.tmdb_person_birth_place);
		this.personBirthPlaceView = (TextView) findViewById3;
		View findViewById4 = inflate.findViewById(R.id.tmdb_person_known_as_department);
		this.personKnownForDepartmentView = (TextView) findViewById4;
		View findViewById5 = inflate.findViewById(R.id.tmdb_person_name2);
		this.personAlsoKnownAsView = (TextView) findViewById5;
		View findViewById6 = inflate.findViewById(R.id.tmdb_person_desc_title);
		this.personDescTitleView = (TextView) findViewById6;
		View findViewById7 = inflate.findViewById(R.id.tmdb_person_desc);
		this.personDescView = (TextView) findViewById7;
		View findViewById8 = inflate.findViewById(R.id.tmdb_person_iv);
		this.personImageView = (ShapeableImageView) findViewById8;
		View findViewById9 = inflate.findViewById(R.id.tmdb_person_films_title);
		this.personFilmsTitleView = (TextView) findViewById9;
		View findViewById10 = inflate.findViewById(R.id.tmdb_person_films);
		this.personFilmsView = (VerticalGridView) findViewById10;

		// getDialog is null when the fragment is not shown as a dialog, so the key listener is
		// only attached in dialog mode.
		Dialog dialog = getDialog();
		if (dialog != null) {
			dialog.setOnKeyListener(new DialogKeyListener(this, 6));
		}
		return inflate;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		VodViewModel vodViewModel = this.viewModel;
		LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
		// Runs on each downloadLive value and touches views only when the payload is person info
		// for the current personId.
		final class PersonInfoObserver extends Lambda implements Function1 {
			PersonInfoObserver() {
				super(1);
			}

			@Override
			public final Object invoke(Object obj) {
				// A null emission or a null second item leaves the screen unchanged.
				TMDBPersonInfo tMDBPersonInfo = obj != null ? (TMDBPersonInfo) ((Pair) obj).getSecond() : null;
				if (tMDBPersonInfo != null) {
					Integer id = tMDBPersonInfo.getId();
					PersonDetailFragment personDetailFragment = PersonDetailFragment.this;
					int intValue = ((Number) personDetailFragment.personIdData.getValue(personDetailFragment, PersonDetailFragment.propertyRefs[0])).intValue();
					// Only show the info that belongs to the requested person
					if (id != null && id.intValue() == intValue) {
						personNameView.setText(tMDBPersonInfo.getName());
						personBirthdayView.setText(tMDBPersonInfo.getBirthday());
						personBirthPlaceView.setText(tMDBPersonInfo.getPlace_of_birth());
						personKnownForDepartmentView.setText(tMDBPersonInfo.getKnown_for_department());
						List<String> also_known_as = tMDBPersonInfo.getAlso_known_as();
						// Names are joined with a bare comma, so ["A", "B"] shows as "A,B"; a null
						// list clears the text.
						personAlsoKnownAsView.setText(also_known_as != null ? String.join(",", also_known_as) : null);
						View descTitleView = personDescTitleView;
						descTitleView.setVisibility(0);
						// Wrapping the text in a span and turning newlines into br tags keeps
						// paragraph breaks after HTML parsing; for example, "One\nTwo" becomes
						// "<span>One<br/>Two</span>".
						String valueOf = "<span>" + tMDBPersonInfo.getBiography() + "</span>";
						Spanned fromHtml = Html.fromHtml(valueOf.replace("\n", "<br/>"), 63);
						personDescView.setText(fromHtml);
						String profile_path = tMDBPersonInfo.getProfile_path();
						// Without a profile path, the image view keeps whatever it showed before.
						if (profile_path != null) {
							VodViewModel vodViewModel2 = personDetailFragment.viewModel;
							String imageUrl = vodViewModel2.buildImageUrl(profile_path);
							RequestBuilder<Drawable> request = Glide.with(personDetailFragment).load(imageUrl);
							request.into(personImageView);
						}
						CombinedCredits combined_credits = tMDBPersonInfo.getCombined_credits();
						if (combined_credits != null) {
							List<Credit> cast = combined_credits.getCast();
							if (cast != null) {
								cast.size();
							}
						}
						// Holds a copy of the cast credits; a missing combined_credits or cast
						// leaves it empty, and the grid then shows zero items.
						ArrayList arrayList = new ArrayList();
						CombinedCredits combined_credits2 = tMDBPersonInfo.getCombined_credits();
						if (combined_credits2 != null) {
							List<Credit> cast2 = combined_credits2.getCast();
							if (cast2 != null) {
								arrayList.addAll(cast2);
							}
						}
						TmdbAdapter creditAdapter = new CategoryAdapter(personDetailFragment);
						RecyclerView recyclerView = personFilmsView;
						creditAdapter.onItemClickListener = new CreditItemPredicate();
						creditAdapter.onItemFocusListener = NoOpCallback.INSTANCE;
						recyclerView.setAdapter(creditAdapter);
						creditAdapter.setItems(arrayList);
						// The count is formatted into the title with a trailing marker, so 12
						// credits give the argument "12 >".
						personFilmsTitleView.setText(getString(R.string.representative_work, arrayList.size() + " >"));
						personFilmsView.setNumColumns(7);
						personFilmsView.setVisibility(0);
						// Selecting position 0 puts key navigation on the first credit.
						personFilmsView.setSelectedPosition(0);
					}
				}
				return Unit.INSTANCE;
			}
		}
		// Observing with the view lifecycle owner stops delivery once the view is destroyed, which
		// protects the view fields used inside the callback.
		ScreenEventObserver observer1 = new ScreenEventObserver(21, new PersonInfoObserver());
		vodViewModel.getDownloadLive().observe(viewLifecycleOwner, observer1);
		// Holds personId as decimal text for the request's extra; for example, 287 becomes "287".
		String valueOf = String.valueOf(((Number) this.personIdData.getValue(this, propertyRefs[0])).intValue());
		// The person's details are asked for; the answer comes through downloadLive.
		HttpVod.RequestParams request = new HttpVod.RequestParams();
		// The low 32 bits of System.nanoTime serve as this request's code.
		request.setCode((int) System.nanoTime());
		request.setType(HttpVod.RequestType.REQ_TMDB_PERSON);
		request.setExtra(valueOf);
		// Sent only after the observer is registered on downloadLive.
		vodViewModel.repository.sendRequest(request);
	}
}
