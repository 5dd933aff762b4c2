/*
 * Full-screen dialog fragment that offers an app upgrade. onCreate parses version info from JSON
 * in the fragment arguments. onCreateView, which runs after it, inflates the layout, keeps the
 * controls in fields, wires their click handlers, and fills in the version line and an HTML
 * description. The buttons report through resultCallback: later sends 0, ignore sends 1 and start
 * sends 2, while clicking the description moves focus to start. Without the Upgrade_Version_Info
 * argument, upgradeInfo stays null and onCreateView throws.
 */
package ui.upgrade;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.dialog.DialogKeyListener;

import com.calritor.onlinetv1.R;
import com.calritor.tv.room.data.SettingDataSource;
import com.google.gson.Gson;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

import kotlin.text.StringsKt;

import kotlin.Unit;

public final class UpgradeAskDialog extends DialogFragment {
    /**
     * Set in onCreate from the arguments; stays null when there are none.
     */
    public SettingDataSource.AppVersionInfo upgradeInfo;
    /**
     * The view fields are assigned in onCreateView; the click listeners read startView and
     * resultCallback back through the dialog.
     */
    public TextView laterView;
    public TextView descView;
    public TextView ignoreView;
    public TextView versionView;
    public TextView startView;
    /**
     * Assigned by the caller; receives 0, 1 or 2 after dismiss is requested. If it is null, clicks
     * still dismiss but report nothing.
     */
    public Function1<? super Integer, Unit> resultCallback;
    public static final int DEFAULT_STYLE;

    static {
        DEFAULT_STYLE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL; setting it in onCreate applies it before the
        // dialog is built.
        setStyle(0, R.style.Theme_Stalker_FullScreenDialog);
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            // A missing key gives null, and Gson returns null for null input, so the not-null
            // check below throws instead of storing null.
            String string2 = arguments.getString("Upgrade_Version_Info");
            Object fromJson = new Gson().fromJson(string2, SettingDataSource.AppVersionInfo.class);
            Intrinsics.checkNotNullExpressionValue(fromJson, "Gson().fromJson(jsonStri\u2026pVersionInfo::class.java)");
            this.upgradeInfo = (SettingDataSource.AppVersionInfo) fromJson;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_upgrade_ask, viewGroup, false);
        // The key listener is attached only if the dialog already exists at this point.
        Dialog dialog2 = this.getDialog();
        if (dialog2 != null) {
            dialog2.setOnKeyListener(new DialogKeyListener(this, 5));
        }

        Object findViewById = inflate.findViewById(R.id.upgrade_ask_title);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.upgrade_ask_title)");
        TextView titleView = (TextView) findViewById;
        Object first_def = inflate.findViewById(R.id.upgrade_ask_version);
        Intrinsics.checkNotNullExpressionValue(first_def, "view.findViewById(R.id.upgrade_ask_version)");
        this.versionView = (TextView) first_def;
        Object first_def2 = inflate.findViewById(R.id.upgrade_ask_desc);
        Intrinsics.checkNotNullExpressionValue(first_def2, "view.findViewById(R.id.upgrade_ask_desc)");
        this.descView = (TextView) first_def2;
        Object first_def3 = inflate.findViewById(R.id.upgrade_ask_ignore);
        Intrinsics.checkNotNullExpressionValue(first_def3, "view.findViewById(R.id.upgrade_ask_ignore)");
        this.ignoreView = (TextView) first_def3;
        Object first_def4 = inflate.findViewById(R.id.upgrade_ask_later);
        Intrinsics.checkNotNullExpressionValue(first_def4, "view.findViewById(R.id.upgrade_ask_later)");
        this.laterView = (TextView) first_def4;
        Object first_def5 = inflate.findViewById(R.id.upgrade_ask_start);
        Intrinsics.checkNotNullExpressionValue(first_def5, "view.findViewById(R.id.upgrade_ask_start)");
        this.startView = (TextView) first_def5;
        // Each null branch below throws UninitializedPropertyAccessException naming the field. The
        // view fields were just set from checked lookups, so in practice only the upgradeInfo
        // checks can fail.
        Object view = this.descView;
        if (view != null) {
            ((View) view).setOnClickListener(new UpgradeAskDescClickListener(this, 0));
            view = this.ignoreView;
            if (view != null) {
                ((View) view).setOnClickListener(new UpgradeAskDismissClickListener(this, 0));
                view = this.laterView;
                if (view != null) {
                    ((View) view).setOnClickListener(new UpgradeAskDescClickListener(this, 1));
                    view = this.startView;
                    if (view != null) {
                        ((View) view).setOnClickListener(new UpgradeAskDismissClickListener(this, 1));
                        view = this.versionView;
                        String str;
                        if (view != null) {
                            Object[] objArr = new Object[1];
                            Object upgradeInfo = this.upgradeInfo;
                            if (upgradeInfo != null) {
                                objArr[0] = ((SettingDataSource.AppVersionInfo) upgradeInfo).getVersion();
                                // Formats the R.string.version resource with the version from
                                // upgradeInfo as its only argument.
                                str = this.getString(R.string.version, objArr);
                                ((TextView) view).setText(str);
                                upgradeInfo = this.upgradeInfo;
                                if (upgradeInfo != null) {
                                    String[] StringsArray = new String[]{"\r\n"};
                                    // Splits only on CRLF, so a lone newline stays inside a line;
                                    // ignoreCase is false and a limit of 0 means no limit.
                                    Iterator iterator = StringsKt.split(((SettingDataSource.AppVersionInfo) upgradeInfo).getDesc(), StringsArray, false, 0).iterator();
                                    // view is reused here as the String accumulator for the HTML.
                                    view = "<span>";

                                    String descHtml;
                                    while (iterator.hasNext()) {
                                        descHtml = (String) iterator.next();
                                        // Empty lines add no text but still get a <br/>, so blank
                                        // lines survive. For example, desc "A\r\n\r\nB" splits
                                        // into "A", "" and "B" and builds
                                        // <span>A<br/><br/>B<br/></span><br/>.
                                        if ((descHtml.length() > 0 ? 1 : 0) != 0) {
                                            view = (String) view + descHtml;
                                        }


                                        view = (String) view + "<br/>";
                                    }

                                    descHtml = (String) view + "</span><br/>";
                                    TextView descView = this.descView;
                                    if (descView != null) {
                                        // The built markup is parsed into styled text before it is
                                        // shown.
                                        descView.setText(Html.fromHtml(descHtml, 63));
                                        view = this.descView;
                                        if (view != null) {
                                            ((TextView) view).setMovementMethod(ScrollingMovementMethod.getInstance());
                                            view = this.descView;
                                            if (view != null) {
                                                ((View) view).setOnFocusChangeListener(new FocusAlphaListener());
                                                return inflate;
                                            }

                                            Intrinsics.throwUninitializedPropertyAccessException("descView");
                                            throw null;
                                        }

                                        Intrinsics.throwUninitializedPropertyAccessException("descView");
                                        throw null;
                                    }

                                    Intrinsics.throwUninitializedPropertyAccessException("descView");
                                    throw null;
                                }

                                // Reached when no arguments were given, so onCreate left
                                // upgradeInfo null.
                                Intrinsics.throwUninitializedPropertyAccessException("upgradeAppVersionInfo");
                                throw null;
                            }

                            Intrinsics.throwUninitializedPropertyAccessException("upgradeAppVersionInfo");
                            throw null;
                        }

                        Intrinsics.throwUninitializedPropertyAccessException("versionView");
                        throw null;
                    }

                    Intrinsics.throwUninitializedPropertyAccessException("startView");
                    throw null;
                }

                Intrinsics.throwUninitializedPropertyAccessException("laterView");
                throw null;
            }

            Intrinsics.throwUninitializedPropertyAccessException("ignoreView");
            throw null;
        }

        Intrinsics.throwUninitializedPropertyAccessException("descView");
        throw null;
    }

}
