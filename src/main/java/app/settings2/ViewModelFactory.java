package app.settings2;

import android.content.Context;

import app.inject.AppModule;

import com.calritor.tv.room.data.DataRepository;
import com.calritor.tv.room.di.androidinjector.App;

import kotlin.jvm.internal.Intrinsics;

/**
 * A provider with two modes fixed by the constructor. Kind 1 yields the application context. Kind
 * 0 builds a SettingFragment.
 */
public final class ViewModelFactory implements k3.b_2 {

    public final int kind;
    public final y3.a_2 arg;
    public final Object factoryArg;

    @Override
    public final Object get() {
        switch (kind) {
            case 1: {
                // In this mode factoryArg holds the AppModule and is not read.
                Context context = (App) arg.get();
                Intrinsics.checkNotNullParameter(context, "application");
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "application.applicationContext");
                return applicationContext;
            }
            default:
                // Each call constructs a new SettingFragment from the current provider values.
                return new SettingFragment((Context) arg.get(),
                        (DataRepository) ((y3.a_2) factoryArg).get());
        }
    }

    public ViewModelFactory(AppModule appModule, k3.c_2 providerHolder) {
        this.kind = 1;
        this.factoryArg = appModule;
        arg = providerHolder;
    }

    public ViewModelFactory(y3.a_2 $ctorArg, y3.a_2 $factoryArg) {
        this.kind = 0;
        arg = $ctorArg;
        factoryArg = $factoryArg;
    }
}
