/*
 * Shows a full-screen dialog that lists device pictures in a grid and sets the picked one as the
 * current user's icon. onCreate fetches the activity-scoped UserViewModel2. onCreateView inflates
 * the layout. onActivityCreated wires the adapter, observes the view model's image list, and then
 * either loads pictures or asks for storage read permission. onRequestPermissionsResult resumes
 * loading, closes the dialog, or opens the app's system settings page. Picking an image launches
 * an IO coroutine that updates the user image and then dismisses the dialog.
 */
package app.filebrowser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.VerticalGridView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.datasource.ImageDataSource;
import app.main.listeners.ScreenEventObserver;
import app.settings2.UserImageUpdateKt;
import app.settings2.UserViewModel2;

import com.calritor.onlinetv1.R;
import com.calritor.tv.room.data.DataRepository;
import com.calritor.tv.room.db.entity.UserEntity;

import java.util.List;
import java.util.Objects;

import dagger.android.support.DaggerDialogFragment;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ChangeIconFragment extends DaggerDialogFragment {

    /**
     * Must be assigned before onCreate runs; onCreate throws if it is still null.
     */
    public ViewModelProvider.Factory viewModelFactory;
    /**
     * Set in onCreate from the activity's ViewModelProvider, so it lives as long as the activity
     * rather than this dialog; the methods below throw if it is read before onCreate.
     */
    public UserViewModel2 userViewModel;

    /**
     * Holds one grid cell's name label and picture, and forwards clicks on the whole cell to the
     * given handler.
     */
    public static final class ImageViewHolder extends RecyclerView.ViewHolder {
        public static final int DEFAULT_STATE = 0;
        public final TextView name;
        public final ImageView image;

        public ImageViewHolder(
                View view,
                Function1<? super MediaStoreImage, Unit> onClick
        ) {
            super(view);

            this.image = view.findViewById(R.id.iv_picture);
            this.name = view.findViewById(R.id.tv_name);

            // The click reads the image from the view tag, which onBindViewHolder sets on every
            // bind, so a recycled cell reports the image last bound to it.
            view.setOnClickListener(v -> {
                MediaStoreImage item = (MediaStoreImage) v.getTag();
                onClick.invoke(item);
            });
        }
    }

    /**
     * Submitted lists are diffed with MediaStoreImage.DIFF_CALLBACK, so only cells whose image
     * changed are rebound.
     */
    public final class ImageAdapter extends ListAdapter<MediaStoreImage, ImageViewHolder> {

        public final Function1<MediaStoreImage, Unit> onImageClick;

        public ImageAdapter(Function1<MediaStoreImage, Unit> onImageClick) {
            super(MediaStoreImage.DIFF_CALLBACK);
            this.onImageClick = onImageClick;
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_picture, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new ImageViewHolder(view, onImageClick);
        }

        @Override
        public void onBindViewHolder(ImageViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");

            MediaStoreImage image = getItem(position);
            // The holder's click listener finds the image through this tag, so it must be set on
            // each bind.
            holder.itemView.setTag(image);

            holder.name.setText(image.displayName);
            ImageView iv = holder.image;
            // Glide loads the content URI asynchronously and center-crops it to the cell; loading
            // into a recycled view replaces that view's earlier request.
            com.bumptech.glide.Glide.with(iv).load(image.contentUri).centerCrop().into(iv);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs when a cell is clicked: it builds the icon file name from the current user's id and
        // the picked image's extension, then starts the update off the main thread.
        Function1<MediaStoreImage, Unit> imageSelectHandler = new Function1<MediaStoreImage, Unit>() {
            @Override
            public Unit invoke(MediaStoreImage image) {
                Intrinsics.checkNotNullParameter(image, "image");
                ChangeIconFragment fragment = ChangeIconFragment.this;
                UserViewModel2 userViewModel = fragment.userViewModel;
                if (userViewModel == null) Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                // Throws if no current user is set, before any work is launched.
                UserEntity user = Objects.requireNonNull(userViewModel.currentUser);
                // Handed to the update so it can close this dialog once finished.
                DismissAction dismissAction = new DismissAction(fragment);
                String userId = String.valueOf(user.getId());
                DataRepository repository = userViewModel.repository;
                repository.imageDataSource.getValue();
                // Icon file name is the user id plus the extension of the picked image
                StringBuilder builder = new StringBuilder().append(userId).append('.');
                // With a display name of cat.photo.jpg and user id 42, the text after the last dot
                // gives 42.jpg. A name without a dot keeps the whole name, so photo becomes
                // 42.photo.
                String extension = image.displayName;
                int dotIndex = extension.lastIndexOf(".");
                if (dotIndex != -1) {
                    extension = extension.substring(dotIndex + 1, extension.length());
                }
                String iconName = builder.append(extension).toString();
                if (iconName != null) {
                    // The coroutine runs on the IO dispatcher in a new scope that is not tied to
                    // this fragment's lifecycle; updateUserImage receives the view model, user,
                    // file name, image and dismiss callback.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, continuation) -> UserImageUpdateKt.updateUserImage(userViewModel, user, iconName, image, dismissAction, continuation));
                }
                return Unit.INSTANCE;
            }
        };

        ImageAdapter adapter = new ImageAdapter(imageSelectHandler);

        View view = getView();
        // If the view or the grid is missing, the adapter is still created and observed but never
        // attached.
        VerticalGridView rv = view != null ?
                view.findViewById(R.id.vg_list) : null;
        if (rv != null) {
            rv.setAdapter(adapter);
        }

        UserViewModel2 userViewModel = this.userViewModel;
        if (userViewModel == null) Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
        LiveData<List<MediaStoreImage>> statusFlags = userViewModel.statusFlags;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        ImagesObserver observer = new ImagesObserver(adapter);
        // Observation follows the view lifecycle, so updates stop when the dialog's view is
        // destroyed; each emitted list reaches the adapter through ImagesObserver.
        statusFlags.observe(viewLifecycleOwner, new ScreenEventObserver(5, observer));

        // A result of 0 is PackageManager.PERMISSION_GRANTED.
        boolean permissionGranted =
                ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_EXTERNAL_STORAGE")
                        == 0;

        if (permissionGranted) {
            UserViewModel2 viewModel = ChangeIconFragment.this.userViewModel;
            if (viewModel == null) Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
            DataRepository repository = viewModel.repository;
            // Loading runs in the repository's scope rather than this fragment's.
            repository.imageDataSource.getValue().loadImages(repository.scope);
        } else {
            permissionGranted =
                    ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_EXTERNAL_STORAGE")
                            == 0;
            if (!permissionGranted) {
                // 4165 is the request code that onRequestPermissionsResult checks; the user's
                // answer arrives there.
                requestPermissions(
                        new String[]{
                                "android.permission.READ_EXTERNAL_STORAGE"
                        },
                        4165
                );
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get the user view model from the activity's view model provider
        ViewModelProvider.Factory viewModelFactory = this.viewModelFactory;

        if (viewModelFactory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
        }

        // The view model is keyed to the activity, so it survives this dialog being recreated.
        ViewModel imageViewModelProvider = new ViewModelProvider(
                requireActivity(),
                viewModelFactory
        ).get(UserViewModel2.class);
        Intrinsics.checkNotNullExpressionValue(imageViewModelProvider, "activityViewModelProvider");
        userViewModel = (UserViewModel2) imageViewModelProvider;

        // Applies the full-screen dialog theme; setStyle has to run before the dialog is created,
        // which is why it is called in onCreate.
        setStyle(STYLE_NORMAL, R.style.Theme_Stalker_FullScreenDialog);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The view is not attached to the container here, because the dialog supplies its own
        // window.
        View view = inflater.inflate(R.layout.fragment_change_ico, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");

        // Results for any other request code are ignored.
        if (requestCode == 4165) {
            // An empty result array, which Android returns when the request is interrupted, counts
            // as a denial.
            if (!(grantResults.length == 0) && grantResults[0] == 0) {
                // Permission has been granted; load pictures
                UserViewModel2 userViewModel = this.userViewModel;
                if (userViewModel == null) Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                DataRepository repository = userViewModel.repository;
                repository.imageDataSource.getValue().loadImages(repository.scope);
            } else {
                Activity activity = requireActivity();
                boolean shouldShowRequestPermissionRationale = activity.shouldShowRequestPermissionRationale(
                        "android.permission.READ_EXTERNAL_STORAGE"
                );
                // The rationale flag is true after a plain denial and false once the user has
                // chosen not to be asked again, so only the second case sends the user to
                // settings.
                if (shouldShowRequestPermissionRationale) {
                    // Permission denied, close the dialog
                    dismiss();
                } else {
                    // Permission denied permanently, open the app settings to enable it
                    requireActivity().getPackageName();
                    Intent intent = new Intent(
                            "android.settings.APPLICATION_DETAILS_SETTINGS",
                            Uri.parse("package:" + requireActivity().getPackageName())
                    );
                    intent.addCategory("android.intent.category.DEFAULT");
                    // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK, so the settings screen opens in
                    // its own task.
                    intent.addFlags(0x10000000);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public static final int DEFAULT_STYLE = 0;
}
