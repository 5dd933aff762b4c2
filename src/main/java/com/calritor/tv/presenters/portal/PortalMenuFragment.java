/*
 * Builds a full-screen dialog that lists portal actions in a leanback vertical grid. onAttach
 * takes the host activity as the PortalListener, and onCreate fetches two activity-scoped view
 * models through viewModelFactory. onCreateView finds the grid and the progress bar, and
 * onViewCreated builds the entries and attaches a PortalMenuAdapter. When a current user is set,
 * the entries act on that user, and some appear only when portalViewModel reports restricted. When
 * no user is set, the entries offer import sources and the fragment starts observing the server
 * list.
 */
package com.calritor.tv.presenters.portal;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.VerticalGridView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseDialogFragment;
import app.glide.AppConfig;
import app.main.listeners.PortalScreenEventObserver;
import app.portal.ImportResultHandler;
import app.portal.PortalListener;
import app.settings2.UserViewModel;
import app.settings2.UserViewModel2;

import com.calritor.onlinetv1.R;
import com.calritor.tv.room.db.entity.UserEntity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class PortalMenuFragment extends BaseDialogFragment {
    /**
     * Set in onAttach by casting the context, so a host that does not implement PortalListener
     * fails there with a ClassCastException.
     */
    public PortalListener listener;
    /**
     * Must be assigned by whoever creates this fragment before onCreate runs; if it is still null,
     * the first read in onCreate throws UninitializedPropertyAccessException.
     */
    public ViewModelProvider.Factory viewModelFactory;
    public VerticalGridView menuItems;
    public ProgressBar pbWait;
    final public static int DEFAULT_STYLE = 0;
    public UserViewModel2 userViewModel;
    public UserViewModel portalViewModel;
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // The cast needs the attaching context to be the activity that implements PortalListener.
        this.listener = (PortalListener) context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewModelProvider.Factory factory = this.viewModelFactory;
        if (factory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
            throw null;
        }
        // Scoping to requireActivity() makes this the same instance the host activity and its
        // other fragments get, and it outlives this dialog, so currentUser set elsewhere is
        // visible here.
        ViewModel viewModel = new ViewModelProvider(requireActivity(), factory).get(UserViewModel2.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "activityViewModelProvider");
        this.userViewModel = (UserViewModel2) viewModel;
        ViewModelProvider.Factory factory2 = this.viewModelFactory;
        if (factory2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
            throw null;
        }
        // The second lookup uses the same factory and the same activity scope, only for the other
        // view model class.
        ViewModel viewModel2 = new ViewModelProvider(requireActivity(), factory2).get(UserViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel2, "activityViewModelProvider");
        this.portalViewModel = (UserViewModel) viewModel2;
        // setStyle must run before the dialog is created, which is why it is in onCreate; style 0
        // is DialogFragment.STYLE_NORMAL.
        setStyle(0, R.style.Theme_Stalker_FullScreenDialog2);
    }

    @Override
    public final android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View v = inflater.inflate(R.layout.fragment_portal_menu, container, false);
        View findViewById = v.findViewById(R.id.pb_wait);
        Intrinsics.checkNotNullExpressionValue(findViewById, "root.findViewById(R.id.pb_wait)");
        // onViewCreated reads pbWait and menuItems, so both must be found here; a missing id
        // fails this check.
        this.pbWait = (ProgressBar) findViewById;
        View findViewById2 = v.findViewById(R.id.menu_items);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "root.findViewById(R.id.menu_items)");
        this.menuItems = (VerticalGridView) findViewById2;
        return v;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.onDismiss(dialog);

    }




    @Override
    public final void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        BaseGridView menuGrid = this.menuItems;
        if (menuGrid == null) {
            Intrinsics.throwUninitializedPropertyAccessException("menu_items");
            throw null;
        }
        // A 50 percent offset with alignment 0 (BaseGridView.WINDOW_ALIGN_NO_EDGE) keeps the
        // focused row at mid-height, even at the first and last rows.
        menuGrid.setWindowAlignmentOffsetPercent(50.0f);
        BaseGridView menuGrid2 = this.menuItems;
        if (menuGrid2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("menu_items");
            throw null;
        }
        menuGrid2.setWindowAlignment(0);

        RecyclerView recyclerView = this.menuItems;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("menu_items");
            throw null;
        }

        // Items are shown in the order they are added; the leading number passed to each
        // MenuItemData is distinct within a branch, but 0 to 2 are reused between the two
        // branches.
        ArrayList arrayList = new ArrayList();
        UserViewModel2 userViewModel = this.userViewModel;
        if (userViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
            throw null;
        }
        UserEntity userEntity = userViewModel.currentUser;
        // The branch depends only on whether a user is selected at the time the view is created;
        // the menu is not rebuilt if currentUser changes later.
        if (userEntity != null) {
            String string = getString(R.string.set_to_default);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.set_to_default)");
            arrayList.add(new PortalMenuAdapter.MenuItemData(0, string, R.drawable.ic_portal_default, 0, false, 0, null, new SetDefaultUser(this), 248));

            String string2 = getString(R.string.Move);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.Move)");
            arrayList.add(new PortalMenuAdapter.MenuItemData(1, string2, R.drawable.ic_portal_move, 0, false, 0, null, new CloseMenuAndRefreshList(this), 248));
            UserViewModel userViewModel2 = this.portalViewModel;
            if (userViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("portalViewModel");
                throw null;
            }
            // Add and Edit are offered only when portalViewModel reports restricted.
            if (userViewModel2.isRestricted()) {

                UserViewModel2 userViewModel3 = this.userViewModel;
                if (userViewModel3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                    throw null;
                }
                UserEntity userEntity2 = userViewModel3.currentUser;
                // currentUser is read again from the view model, and this check passes as long as
                // nothing has cleared it since the null test above.
                Intrinsics.checkNotNull(userEntity2);
                // "Add" is only offered when the id carries the 0x40000000 bit
                long highIdBit = 1073741824;
                // Example: id 0x40000005 masked with 0x40000000 gives 0x40000000, so Add is
                // listed; id 5 gives 0 and Add is skipped.
                if ((userEntity2.getId() & highIdBit) == highIdBit) {
                    String string3 = getString(R.string.Add);
                    Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.Add)");
                    arrayList.add(new PortalMenuAdapter.MenuItemData(6, string3, R.drawable.ic_portal_add, 0, false, 0, null, new CloseMenuAndDismiss(this), 248));
                }
                String string4 = getString(R.string.Edit);
                Intrinsics.checkNotNullExpressionValue(string4, "getString(R.string.Edit)");
                boolean enabled = true;
                // areEqual is a null-safe equals, so a null channel simply skips this block; on
                // any other channel the flag stays true.
                if (Intrinsics.areEqual(AppConfig.channel, "2714")) {
                    UserViewModel2 userViewModel4 = this.userViewModel;
                    if (userViewModel4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                        throw null;
                    }
                    UserEntity userEntity3 = userViewModel4.currentUser;
                    Intrinsics.checkNotNull(userEntity3);
                    // Example: serverId 0 keeps the flag true; serverId 3 sets it false.
                    if (!(userEntity3.getServerId() == 0)) {
                        enabled = false;
                    }
                }
                // Entries that pass a computed fifth argument end with 232, while those passing
                // false end with 248.
                arrayList.add(new PortalMenuAdapter.MenuItemData(2, string4, R.drawable.ic_portal_edit, 0, enabled, 0, null, new OpenPortalActivity(this), 232));
            }
            // Set icon and Delete icon are added for every selected user, whether restricted or
            // not, and both use the same drawable.
            String string5 = getString(R.string.set_icon);
            Intrinsics.checkNotNullExpressionValue(string5, "getString(R.string.set_icon)");
            arrayList.add(new PortalMenuAdapter.MenuItemData(3, string5, R.drawable.ic_portal_icon, 0, false, 0, null, new CloseMenuAndRestart(this), 248));

            String string6 = getString(R.string.Delete_Icon);
            Intrinsics.checkNotNullExpressionValue(string6, "getString(R.string.Delete_Icon)");
            arrayList.add(new PortalMenuAdapter.MenuItemData(5, string6, R.drawable.ic_portal_icon, 0, false, 0, null, new IconResetHandler(this), 248));
            UserViewModel userViewModel8 = this.portalViewModel;
            if (userViewModel8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("portalViewModel");
                throw null;
            }
            if (userViewModel8.isRestricted()) {

                String string7 = getString(R.string.Delete);
                Intrinsics.checkNotNullExpressionValue(string7, "getString(R.string.Delete)");
                UserViewModel2 userViewModel5 = this.userViewModel;
                if (userViewModel5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                    throw null;
                }
                UserEntity userEntity4 = userViewModel5.currentUser;
                Intrinsics.checkNotNull(userEntity4);
                // The first Delete entry gets true when the user's serverId is 0.
                arrayList.add(new PortalMenuAdapter.MenuItemData(4, string7, R.drawable.ic_portal_delete, 0, userEntity4.getServerId() == 0, 0, null, new ConfirmDeletePortal(this), 232));
                String string8 = getString(R.string.Delete);
                Intrinsics.checkNotNullExpressionValue(string8, "getString(R.string.Delete)");
                UserViewModel2 userViewModel6 = this.userViewModel;
                if (userViewModel6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                    throw null;
                }
                UserEntity userEntity5 = userViewModel6.currentUser;
                Intrinsics.checkNotNull(userEntity5);
                // A second entry with the same Delete label but number 7 and a different handler;
                // its flag is true when getServerEntity() is non-null.
                arrayList.add(new PortalMenuAdapter.MenuItemData(7, string8, R.drawable.ic_portal_delete, 0, userEntity5.getServerEntity() != null, 0, null, new ConfirmDeleteGroup(this), 232));
            }
        } else {


            // The observer is tied to the view lifecycle owner, so it is removed when this view is
            // destroyed; it is registered only in the no-user branch.
            LiveData liveData = userViewModel.serverListData;
            LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
            liveData.observe(viewLifecycleOwner, new PortalScreenEventObserver(10, new ImportResultHandler(this)));

            String string9 = getString(R.string.import_from_usb);
            Intrinsics.checkNotNullExpressionValue(string9, "getString(R.string.import_from_usb)");
            arrayList.add(new PortalMenuAdapter.MenuItemData(0, string9, R.drawable.portal_usb, 0, false, 0, null, new CloseMenuAndReload(this), 248));
            String string10 = getString(R.string.import_from_server);
            Intrinsics.checkNotNullExpressionValue(string10, "getString(R.string.import_from_server)");
            arrayList.add(new PortalMenuAdapter.MenuItemData(1, string10, R.drawable.portal_server, 0, false, 0, null, new PromptPortalCode(this), 248));
            String string11 = getString(R.string.import_from_qrcode);
            Intrinsics.checkNotNullExpressionValue(string11, "getString(R.string.import_from_qrcode)");
            arrayList.add(new PortalMenuAdapter.MenuItemData(2, string11, R.drawable.ic_portal_qrcode, 0, false, 0, null, new CloseMenuAndCancel(this), 248));
        }
        // A new adapter is built on every view creation from this list, which is not changed
        // afterwards.
        recyclerView.setAdapter(new PortalMenuAdapter(arrayList));
    }





    @Override
    public final void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);


    }

}
