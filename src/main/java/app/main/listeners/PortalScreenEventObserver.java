/*
 * Relays LiveData changes to a Kotlin callback for many screens, which are told apart by an
 * integer index. onChanged picks a case by that index, reads a static field of the class tied to
 * the case, drops the value, and passes the observed object unchanged to the callback. The two
 * final fields are the only state. The observed value is never inspected or converted here, so its
 * type must match what the callback expects.
 */
package app.main.listeners;

import androidx.lifecycle.Observer;

import com.calritor.tv.AccountStartActivity;
import com.calritor.tv.MainActivity;
import com.calritor.tv.presenters.app.AppFragment;
import com.calritor.tv.presenters.live.LiveDefaults;
import com.calritor.tv.presenters.local.PvrListFragment;
import com.calritor.tv.presenters.portal.PortalContentActivity;
import com.calritor.tv.presenters.portal.PortalMenuFragment;
import com.calritor.tv.presenters.radio.RadioActivity;
import com.calritor.tv.presenters.upgrade.UpgradeActivity;
import com.calritor.tv.presenters.vod.VodFragment;
import com.calritor.tv.presenters.vod.VodPlayActivity;
import com.calritor.tv.presenters.vod.VodPlayControlsFragment;

import app.vod.VideoDetailFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.livetv.LiveInfoFragment;
import app.livetv.CyneRenFragment;

import app.portal.PortalsFragment;
import app.portal.QrCodeDialogFragment;

import app.radio.RadioInfoFragment;

/**
 * Forwards each observed value to the callback. The index tells which owner
 * registered the observer; each case first reads a static field of that owner.
 */
public final class PortalScreenEventObserver implements Observer {
    /**
     * Selects the switch case: values 0 to 24 have their own cases, and any other value, negatives
     * included, falls to the default.
     */
    public final int index;
    /**
     * Receives every observed value as it arrives and is never replaced after construction; a null
     * callback is not rejected and would only fail with NullPointerException when the first value
     * arrives.
     */
    public final Function1<Object, Unit> callback;

    /**
     * Stores both arguments without checks; the index is not validated against the case range.
     */
    public PortalScreenEventObserver(int i, Function1<Object, Unit> function1) {
        this.index = i;
        this.callback = function1;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.index;
        Function1<Object, Unit> callback = this.callback;
        // Every branch ends the same way, invoking the callback once with obj and returning; the
        // branches differ only in which static field they read first.
        switch (i) {
            case 0: {
                // The cast is to the type the field already has, so it cannot fail; the field read
                // below goes into a local that is never used again, so it does not change what the
                // callback receives.
                Function1 function1 = (Function1) callback;
                int unused = AccountStartActivity.DEFAULT_INDEX;
                function1.invoke(obj);
                return;
            }
            // Indices 1, 2 and 3 all read the same MainActivity field, so they behave identically;
            // they differ only in number.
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
            // Index 4 reads a field of AppFragment; as in every case, a null obj is passed to the
            // callback untouched.
            case 4: {
                Function1 function15 = (Function1) callback;
                int unused = AppFragment.propertyRefs;
                function15.invoke(obj);
                return;
            }
            case 5: {
                Function1 function16 = (Function1) callback;
                int unused = CyneRenFragment.propertyRefs;
                function16.invoke(obj);
                return;
            }
            case 6: {
                Function1 function17 = (Function1) callback;
                int unused = LiveInfoFragment.DEFAULT_VALUE;
                function17.invoke(obj);
                return;
            }
            case 7: {
                Function1 function18 = (Function1) callback;
                int unused = LiveDefaults.propertyRefs;
                function18.invoke(obj);
                return;
            }
            case 8: {
                Function1 function19 = (Function1) callback;
                int unused = PvrListFragment.DEFAULT_INDEX;
                function19.invoke(obj);
                return;
            }
            case 9: {
                Function1 function110 = (Function1) callback;
                int unused = PortalContentActivity.defaultCode;
                function110.invoke(obj);
                return;
            }
            case 10: {
                Function1 function111 = (Function1) callback;
                int unused = PortalMenuFragment.DEFAULT_STYLE;
                function111.invoke(obj);
                return;
            }
            case 11: {
                Function1 function112 = (Function1) callback;
                int unused = PortalsFragment.propertyRefs;
                function112.invoke(obj);
                return;
            }
            case 12: {
                Function1 function113 = (Function1) callback;
                int unused = QrCodeDialogFragment.DEFAULT_INT;
                function113.invoke(obj);
                return;
            }
            // Indices 13 and 14 both read RadioActivity's field and so have the same effect.
            case 13: {
                Function1 function114 = (Function1) callback;
                int unused = RadioActivity.DEFAULT_INT;
                function114.invoke(obj);
                return;
            }
            case 14: {
                Function1 function115 = (Function1) callback;
                int unused = RadioActivity.DEFAULT_INT;
                function115.invoke(obj);
                return;
            }
            case 15: {
                Function1 function116 = (Function1) callback;
                int unused = RadioInfoFragment.COMPANION;
                function116.invoke(obj);
                return;
            }
            case 16: {
                Function1 function117 = (Function1) callback;
                int unused = UpgradeActivity.propertyRefs;
                function117.invoke(obj);
                return;
            }
            // Indices 17 to 19 share VideoDetailFragment, and 20 to 22 below share VodFragment;
            // within each run the cases cannot be told apart by behaviour.
            case 17: {
                Function1 function118 = (Function1) callback;
                int unused = VideoDetailFragment.REQUEST_CODE;
                function118.invoke(obj);
                return;
            }
            case 18: {
                Function1 function119 = (Function1) callback;
                int unused = VideoDetailFragment.REQUEST_CODE;
                function119.invoke(obj);
                return;
            }
            case 19: {
                Function1 function120 = (Function1) callback;
                int unused = VideoDetailFragment.REQUEST_CODE;
                function120.invoke(obj);
                return;
            }
            case 20: {
                Function1 function121 = (Function1) callback;
                int unused = VodFragment.placeholder;
                function121.invoke(obj);
                return;
            }
            case 21: {
                Function1 function122 = (Function1) callback;
                int unused = VodFragment.placeholder;
                function122.invoke(obj);
                return;
            }
            case 22: {
                Function1 function123 = (Function1) callback;
                int unused = VodFragment.placeholder;
                function123.invoke(obj);
                return;
            }
            case 23: {
                Function1 function124 = (Function1) callback;
                int unused = VodPlayControlsFragment.DEFAULT_STYLE;
                function124.invoke(obj);
                return;
            }
            // Index 24 and the default both read VodPlayActivity's field, so an out-of-range index
            // behaves exactly like 24: index 30 or -1 still forwards the value to the callback.
            case 24: {
                Function1 function125 = (Function1) callback;
                int unused = VodPlayActivity.DEFAULT_FLAG;
                function125.invoke(obj);
                return;
            }
            default: {
                Function1 function126 = (Function1) callback;
                int unused = VodPlayActivity.DEFAULT_FLAG;
                function126.invoke(obj);
                return;
            }
        }
    }
}
