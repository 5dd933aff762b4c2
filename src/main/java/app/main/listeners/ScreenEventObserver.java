/*
 * Relays LiveData changes to a Kotlin callback for many screens, each told apart by the integer
 * index given at construction. onChanged switches on that index, reads a static field of the class
 * linked to the case, drops the value, and hands the observed object unchanged to the callback.
 * The two final fields are the only state. Nothing is checked or converted, so the callback must
 * accept whatever type the LiveData emits.
 */
package app.main.listeners;

import androidx.lifecycle.Observer;

import com.calritor.tv.AccountStartActivity;
import com.calritor.tv.MainActivity;
import com.calritor.tv.presenters.app.AppFragment;
import com.calritor.tv.presenters.local.LocalPlayerActivity;
import com.calritor.tv.presenters.local.PlayerInfoFragment;
import com.calritor.tv.presenters.local.PvrListFragment;
import com.calritor.tv.presenters.radio.RadioActivity;
import com.calritor.tv.presenters.upgrade.UpgradeActivity;
import com.calritor.tv.presenters.vod.VodFragment;
import com.calritor.tv.presenters.vod.VodPlayActivity;

import app.vod.PersonDetailFragment;
import app.vod.TmdbFilmDetailFragment;
import app.vod.VideoDetailFragment;

import app.filebrowser.ChangeIconFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

import app.livetv.LiveInfoFragment;

import app.portal.PortalsFragment;
import app.portal.QrCodeDialogFragment;

import app.radio.RadioInfoFragment;
import app.radio.RadioFragment;

/**
 * Forwards each observed value to the callback. The index tells which owner
 * registered the observer; each case first reads a static field of that owner.
 */
public final class ScreenEventObserver implements Observer {
    /**
     * Indices 0 to 28 have cases; any other value, negatives included, takes the default branch.
     */
    public final int index;
    /**
     * Called once per change with the raw value; a null callback would fail only when the first
     * change arrives.
     */
    public final Function1<Object, Unit> callback;

    /**
     * Neither argument is validated here.
     */
    public ScreenEventObserver(int i, Function1<Object, Unit> function1) {
        this.index = i;
        this.callback = function1;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.index;
        Function1<Object, Unit> callback = this.callback;
        // All branches end the same way, with one invoke with obj and then a return; only the
        // discarded static read differs, so the index never changes what the callback receives.
        switch (i) {
            case 0: {
                // The cast matches the field's declared type and cannot fail; the int read into
                // the local is not looked at again.
                Function1 function1 = (Function1) callback;
                int unused = AccountStartActivity.DEFAULT_INDEX;
                function1.invoke(obj);
                return;
            }
            // Indices 1 to 3 all read MainActivity's field and so behave the same.
            case 1: {
                Function1 function12 = (Function1) callback;
                int unused = MainActivity.CLEAR_EPG_STEP;
                function12.invoke(obj);
                return;
            }
            case 2: {
                Function1 function13 = (Function1) callback;
                int unused = MainActivity.CLEAR_EPG_STEP;
                function13.invoke(obj);
                return;
            }
            case 3: {
                Function1 function14 = (Function1) callback;
                int unused = MainActivity.CLEAR_EPG_STEP;
                function14.invoke(obj);
                return;
            }
            case 4: {
                Function1 function15 = (Function1) callback;
                int unused = AppFragment.propertyRefs;
                function15.invoke(obj);
                return;
            }
            case 5: {
                Function1 function16 = (Function1) callback;
                int unused = ChangeIconFragment.DEFAULT_STYLE;
                function16.invoke(obj);
                return;
            }
            // The owner is named by its full package here; it is the same CyneRenFragment class
            // that the portal observer imports.
            case 6: {
                Function1 function17 = (Function1) callback;
                int unused = app.livetv.CyneRenFragment.propertyRefs;
                function17.invoke(obj);
                return;
            }
            // Indices 7 and 8 both read LiveInfoFragment's field.
            case 7: {
                Function1 function18 = (Function1) callback;
                int unused = LiveInfoFragment.DEFAULT_VALUE;
                function18.invoke(obj);
                return;
            }
            case 8: {
                Function1 function19 = (Function1) callback;
                int unused = LiveInfoFragment.DEFAULT_VALUE;
                function19.invoke(obj);
                return;
            }
            case 9: {
                Function1 function110 = (Function1) callback;
                // Indices 9 and 10 read fields of LocalPlayerActivity and PlayerInfoFragment, both
                // imported from the local presenters package.
                int unused = LocalPlayerActivity.DEFAULT_INDEX;
                function110.invoke(obj);
                return;
            }
            case 10: {
                Function1 function111 = (Function1) callback;
                int unused = PlayerInfoFragment.STYLE_DEFAULT;
                function111.invoke(obj);
                return;
            }
            case 11: {
                Function1 function112 = (Function1) callback;
                int unused = PvrListFragment.DEFAULT_INDEX;
                function112.invoke(obj);
                return;
            }
            // Index 12 reads PortalSettingsFragment through its full package name rather than an
            // import.
            case 12: {
                Function1 function113 = (Function1) callback;
                int unused = app.portal.PortalSettingsFragment.NO_INDEX;
                function113.invoke(obj);
                return;
            }
            case 13: {
                Function1 function114 = (Function1) callback;
                int unused = PortalsFragment.propertyRefs;
                function114.invoke(obj);
                return;
            }
            case 14: {
                Function1 function115 = (Function1) callback;
                int unused = QrCodeDialogFragment.DEFAULT_INT;
                function115.invoke(obj);
                return;
            }
            // Indices 15 to 17 share RadioActivity's field; index 18 moves to RadioFragment.
            case 15: {
                Function1 function116 = (Function1) callback;
                int unused = RadioActivity.DEFAULT_INT;
                function116.invoke(obj);
                return;
            }
            case 16: {
                Function1 function117 = (Function1) callback;
                int unused = RadioActivity.DEFAULT_INT;
                function117.invoke(obj);
                return;
            }
            case 17: {
                Function1 function118 = (Function1) callback;
                int unused = RadioActivity.DEFAULT_INT;
                function118.invoke(obj);
                return;
            }
            case 18: {
                Function1 function119 = (Function1) callback;
                int unused = RadioFragment.propertyRefs;
                function119.invoke(obj);
                return;
            }
            case 19: {
                Function1 function120 = (Function1) callback;
                int unused = RadioInfoFragment.COMPANION;
                function120.invoke(obj);
                return;
            }
            // Index 20 reads UpgradeActivity's field, the same owner as index 16 in the portal
            // observer.
            case 20: {
                Function1 function121 = (Function1) callback;
                int unused = UpgradeActivity.propertyRefs;
                function121.invoke(obj);
                return;
            }
            // Indices 21 and 22 read KProperty arrays rather than ints, so the local is typed to
            // match; only the reference is read, and no element is accessed.
            case 21: {
                Function1 function122 = (Function1) callback;
                KProperty<Object>[] unused = PersonDetailFragment.propertyRefs;
                function122.invoke(obj);
                return;
            }
            case 22: {
                Function1 function123 = (Function1) callback;
                KProperty<Object>[] unused = TmdbFilmDetailFragment.propertyRefs;
                function123.invoke(obj);
                return;
            }
            // Index 23 reads VideoDetailFragment in a single case, whereas the portal observer
            // gives it three.
            case 23: {
                Function1 function124 = (Function1) callback;
                int unused = VideoDetailFragment.REQUEST_CODE;
                function124.invoke(obj);
                return;
            }
            // Indices 24 through 28 all read VodFragment's field, which gives five cases with the
            // same effect.
            case 24: {
                Function1 function125 = (Function1) callback;
                int unused = VodFragment.placeholder;
                function125.invoke(obj);
                return;
            }
            case 25: {
                Function1 function126 = (Function1) callback;
                int unused = VodFragment.placeholder;
                function126.invoke(obj);
                return;
            }
            case 26: {
                Function1 function127 = (Function1) callback;
                int unused = VodFragment.placeholder;
                function127.invoke(obj);
                return;
            }
            case 27: {
                Function1 function128 = (Function1) callback;
                int unused = VodFragment.placeholder;
                function128.invoke(obj);
                return;
            }
            case 28: {
                Function1 function129 = (Function1) callback;
                int unused = VodFragment.placeholder;
                function129.invoke(obj);
                return;
            }
            // Any index outside 0 to 28, such as 29 or -5, lands here and still forwards obj to
            // the callback after reading VodPlayActivity's field.
            default: {
                Function1 function130 = (Function1) callback;
                int unused = VodPlayActivity.DEFAULT_FLAG;
                function130.invoke(obj);
                return;
            }
        }
    }
}
