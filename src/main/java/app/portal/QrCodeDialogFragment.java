/*
 * Dialog that shows a QR code together with the device's MAC and chip id, all taken from a host
 * context implementing QrHost. It draws the host's QR content into a 320×320 bitmap and observes
 * two LiveData streams of QrServerData from the host. When either stream delivers data with a new
 * timestamp and a non-empty server list, that data goes to onResult and the dialog dismisses
 * itself. The flag passed with it is false for the QR stream and true for the fallback stream. Two
 * main-thread tasks are posted while the dialog runs, and onStop removes both; each observer
 * reposts its own task 5 seconds after every update.
 */
package app.portal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.listeners.DelayedPostRunnable;
import app.main.listeners.PortalScreenEventObserver;
import app.main.listeners.ScreenEventObserver;
import app.tasks.DispatchRunnable;

import com.calritor.onlinetv1.R;
import com.calritor.tv.room.data.model.QrServerData;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class QrCodeDialogFragment extends DialogFragment {
    public static final int DEFAULT_INT;
    /**
     * Set in onAttach only when the context implements QrHost. While it is null, the website, QR
     * image, MAC and chip id views keep their inflated content, and neither stream is observed.
     */
    public QrHost listener;
    /**
     * Last value accepted from the QR stream. Its timestamp is compared with each update, so an
     * update carrying the same timestamp is ignored.
     */
    public QrServerData qrData;
    /**
     * Plays the same role as qrData for the fallback stream.
     */
    public QrServerData fallbackData;
    /**
     * Receives the accepted data and true when it came from the fallback stream, false when it
     * came from the QR stream. When null, the dialog is still dismissed on a result.
     */
    public Function2<? super QrServerData, ? super Boolean, Unit> onResult;

    public TextView titleView;
    public TextView descView;
    public TextView websiteView;
    public ImageView imageView;
    public TextView macView;
    public TextView chipIdView;
    /**
     * Bound to the main looper, so both tasks run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Removed and reposted by the QR-stream observer on each update, and removed in onStop.
     */
    public final DelayedPostRunnable refreshTask = new DelayedPostRunnable(3, this);
    /**
     * Removed and reposted by the fallback-stream observer on each update, and removed in onStop.
     */
    public final DispatchRunnable pollTask = new DispatchRunnable(5, this);

    static {
        DEFAULT_INT = 0;
    }

    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Any other context leaves listener as it was.
        if (context instanceof QrHost) {
            this.listener = (QrHost)context;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without attaching to container, since the fragment adds the returned view
        // itself.
        View inflate = inflater.inflate(R.layout.fragment_qr_code, container, false);
        // Each view is stored here for onViewCreated, which throws if any of them is still null.
        View findViewById = inflate.findViewById(R.id.qr_title);
        Intrinsics.checkNotNullExpressionValue(findViewById, "root.findViewById(R.id.qr_title)");
        this.titleView = (TextView)findViewById;
        View findViewById2 = inflate.findViewById(R.id.qr_desc);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "root.findViewById(R.id.qr_desc)");
        this.descView = (TextView)findViewById2;
        View findViewById3 = inflate.findViewById(R.id.qr_website);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "root.findViewById(R.id.qr_website)");
        this.websiteView = (TextView)findViewById3;
        View findViewById4 = inflate.findViewById(R.id.qr_image);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "root.findViewById(R.id.qr_image)");
        this.imageView = (ImageView)findViewById4;
        View findViewById5 = inflate.findViewById(R.id.qr_mac);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "root.findViewById(R.id.qr_mac)");
        this.macView = (TextView)findViewById5;

        View findViewById6 = inflate.findViewById(R.id.qr_chip_id);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "root.findViewById(R.id.qr_chip_id)");
        this.chipIdView = (TextView)findViewById6;
        return inflate;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            Activity activity = this.getActivity();
            // getActivity must be non-null while the dialog is started; the check throws
            // otherwise.
            Intrinsics.checkNotNull(activity);
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
            Intrinsics.checkNotNull(window);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The window size is fixed at 960 by 840 pixels whatever the screen size. dimAmount
            // 0.4 sets how dark the area behind the dialog becomes.
            layoutParams.width = 960;
            layoutParams.height = 840;
            layoutParams.dimAmount = 0.4f;
            window.setAttributes(layoutParams);
        }
        // Tasks removed in onStop are posted again; removing first keeps one pending run of each.
        this.handler.removeCallbacks(this.refreshTask);
        this.handler.removeCallbacks(this.pollTask);
        this.handler.post(this.refreshTask);
        this.handler.post(this.pollTask);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Both tasks are stopped while the dialog is stopped; onStart posts them again.
        this.handler.removeCallbacks(this.refreshTask);
        this.handler.removeCallbacks(this.pollTask);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        TextView textView = this.titleView;
        QrServerData fallback = null;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("qr_title");
            throw null;
        }
        // The title and description are set even when there is no host.
        textView.setText(this.getString(R.string.import_from_qrcode));
        textView = this.descView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("qr_desc");
            throw null;
        }
        textView.setText(this.getString(R.string.scan_qrcode_set_account));
        QrHost qrHost = this.listener;
        if (qrHost != null) {
            textView = this.websiteView;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("qr_website");
                throw null;
            }
            String message = this.getString(R.string.or_to_access_website);
            // The host is asked to prepare before its QR content, MAC and chip id are read.
            qrHost.prepareQr();
            // The website line is the localized message with a fixed address appended.
            textView.setText(message + "https://portal.example/");
            String content = qrHost.getQrContent();
            Bitmap qrImage = null;
            // Null content leaves qrImage null, so the image view is cleared further down.
            if (content != null) {
                Bitmap result;
                try {
                    // An empty string also yields no bitmap, without calling the encoder.
                    if (Intrinsics.areEqual("", content)) {
                        result = null;
                    } else {
                        HashMap<EncodeHintType, Object> hashMap = new HashMap<>();
                        hashMap.put(EncodeHintType.CHARACTER_SET, "utf-8");
                        // error correction level
                        hashMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                        // size of QR code
                        int widthHeight = 320;
                        // encode string data to a QR bit matrix with fixed size
                        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthHeight, widthHeight, hashMap);

                        // One ARGB value per pixel in row-major order. Pixel (col, row) sits at
                        // row*320+col; for example row 2, col 5 is index 645.
                        int[] resultData = new int[widthHeight * widthHeight];
                        for (int row=0; row<widthHeight; row++) {
                            for (int col=0; col<widthHeight; col++) {
                                // BitMatrix.get takes x before y, so col is passed first.
                                boolean onOff = matrix.get(col, row);
                                if (onOff) {
                                    resultData[row * widthHeight + col] = Color.BLACK;
                                } else {
                                    resultData[row * widthHeight + col] = Color.WHITE;
                                }
                            }
                        }
                        // Created at the same 320×320 size and filled by one setPixels call, with
                        // the row stride equal to the width.
                        result = Bitmap.createBitmap(widthHeight, widthHeight, Bitmap.Config.ARGB_8888);
                        Intrinsics.checkNotNull(result);
                        result.setPixels(resultData, 0, widthHeight, 0, 0, widthHeight, widthHeight);
                    }
                } catch (WriterException e) {
                    // An encoding failure is printed and leaves the image empty rather than
                    // failing the dialog.
                    result = null;
                    e.printStackTrace();
                }
                qrImage = result;

            }

            ImageView image = this.imageView;
            if (image == null) {
                Intrinsics.throwUninitializedPropertyAccessException("qr_image");
                throw null;
            }
            // A null bitmap clears whatever the image view held.
            image.setImageBitmap(qrImage);

            TextView mac = this.macView;
            if (mac == null) {
                Intrinsics.throwUninitializedPropertyAccessException("qr_mac");
                throw null;
            }
            // MAC and chip id are shown behind fixed English labels.
            mac.setText("MAC: " + qrHost.getMacAddress());
            TextView chipId = this.chipIdView;
            if (chipId == null) {
                Intrinsics.throwUninitializedPropertyAccessException("qr_chip_id");
                throw null;
            }
            chipId.setText("Chip Id: " + qrHost.getChipId());
        }
        QrHost currentHost = this.listener;
        LiveData liveData;
        QrServerData current;
        if (currentHost != null && (liveData = currentHost.getQrDataLive()) != null) {
            // The current value is stored before observing. When observation starts and delivers
            // that same value, its timestamp matches and it is not taken as a new result.
            current = (QrServerData)liveData.getValue();
        } else {
            current = null;
        }
        this.qrData = current;
        QrHost observedHost = this.listener;
        if (observedHost != null) {
            LiveData qrDataLive = observedHost.getQrDataLive();
            if (qrDataLive != null) {
                LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
                // Handles each QR-stream update. It cancels the pending refreshTask and accepts
                // the data only when its timestamp differs from qrData's. Accepted data that has
                // servers is reported with false and the dialog is dismissed. Every update then
                // reposts refreshTask 5 seconds later.
                final class ServerDataObserver extends Lambda implements Function1 {
                    public ServerDataObserver() {
                        super(1);
                    }

                    @Override
                    public final Object invoke(Object object) {
                        QrServerData serverData = (QrServerData)object;
                        QrCodeDialogFragment fragment = QrCodeDialogFragment.this;
                        Handler handler = fragment.handler;
                        DelayedPostRunnable refreshTask = fragment.refreshTask;
                        // Removing before posting keeps at most one pending refreshTask, even when
                        // updates arrive close together.
                        handler.removeCallbacks(refreshTask);
                        Handler handler2 = fragment.handler;
                        if (serverData != null) {
                            QrServerData previous = fragment.qrData;
                            // With no previous data the old timestamp counts as null. A first
                            // update with timestamp T is accepted, since null differs from T; a
                            // second update with the same T is ignored.
                            if (!Intrinsics.areEqual(previous != null ? previous.getTimestamp() : null, serverData.getTimestamp())) {
                                // Stored even when its server list is empty, so a later update
                                // with the same timestamp is ignored as well.
                                fragment.qrData = serverData;
                                Objects.toString(serverData);
                                QrServerData stored = fragment.qrData;
                                Intrinsics.checkNotNull(stored);
                                if (!stored.getServers().isEmpty()) {
                                    Function2 callback = fragment.onResult;
                                    if (callback != null) {
                                        QrServerData resultData = fragment.qrData;
                                        Intrinsics.checkNotNull(resultData);
                                        callback.invoke(resultData, Boolean.FALSE);
                                    }
                                    // The dialog is dismissed whether or not onResult is set.
                                    fragment.dismiss();
                                }
                            }
                        }
                        // Reposted on every update, including one that has just dismissed the
                        // dialog.
                        handler2.postDelayed(refreshTask, 5000L);
                        return Unit.INSTANCE;
                    }
                }

                ServerDataObserver serverDataObserver = new ServerDataObserver();
                // Tied to the view lifecycle, so updates stop once the dialog's view is destroyed.
                // The lambda is wrapped in PortalScreenEventObserver so that it can be passed to
                // observe.
                qrDataLive.observe(viewLifecycleOwner, new PortalScreenEventObserver(12, serverDataObserver));
            }
        }
        QrHost fallbackHost = this.listener;
        if (fallbackHost != null) {
            LiveData fallbackLive = fallbackHost.getFallbackDataLive();
            if (fallbackLive != null) {
                fallback = (QrServerData)fallbackLive.getValue();
            }
        }
        // Captured before observing, for the same reason as qrData.
        this.fallbackData = fallback;
        QrHost fallbackObservedHost = this.listener;
        if (fallbackObservedHost != null) {
            LiveData fallbackDataLive = fallbackObservedHost.getFallbackDataLive();
            if (fallbackDataLive != null) {
                LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
                // Handles fallback-stream updates the same way as ServerDataObserver, but uses
                // pollTask and fallbackData and reports with true.
                final class FallbackDataObserver extends Lambda implements Function1 {
                    public FallbackDataObserver() {
                        super(1);
                    }

                    @Override
                    public final Object invoke(Object object) {
                        QrServerData serverData = (QrServerData)object;
                        QrCodeDialogFragment fragment = QrCodeDialogFragment.this;
                        Handler handler = fragment.handler;
                        DispatchRunnable pollTask = fragment.pollTask;
                        handler.removeCallbacks(pollTask);
                        Handler handler2 = fragment.handler;
                        if (serverData != null) {
                            QrServerData previous = fragment.fallbackData;
                            if (!Intrinsics.areEqual(previous != null ? previous.getTimestamp() : null, serverData.getTimestamp())) {
                                fragment.fallbackData = serverData;
                                Objects.toString(serverData);
                                QrServerData stored = fragment.fallbackData;
                                Intrinsics.checkNotNull(stored);
                                if (!stored.getServers().isEmpty()) {
                                    Function2 callback = fragment.onResult;
                                    if (callback != null) {
                                        QrServerData resultData = fragment.fallbackData;
                                        Intrinsics.checkNotNull(resultData);
                                        callback.invoke(resultData, Boolean.TRUE);
                                    }
                                    fragment.dismiss();
                                }
                            }
                        }
                        // Reposted on every update, including one that has just dismissed the
                        // dialog.
                        handler2.postDelayed(pollTask, 5000L);
                        return Unit.INSTANCE;
                    }
                }

                FallbackDataObserver fallbackDataObserver = new FallbackDataObserver();
                fallbackDataLive.observe(viewLifecycleOwner, new ScreenEventObserver(14, fallbackDataObserver));
            }
        }

        // start polling immediately
        Handler handler = this.handler;
        // onStart follows onViewCreated and removes these posts before making its own, so one of
        // each task stays pending.
        handler.post(this.refreshTask);
        handler.post(this.pollTask);
    }
}
