/*
 * Supplies objects for Dagger injection through one Factory class. The kind field, set by
 * whichever constructor runs, picks what get() returns.
 */
package app.settings2;

import android.content.Context;

import app.inject.AppModule;

import com.calritor.tv.room.data.DataRepository;
import com.calritor.tv.room.di.androidinjector.App;

import kotlin.jvm.internal.Intrinsics;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * A provider with two modes fixed by the constructor. Kind 1 yields the application context. Kind
 * 0 builds a UserViewModel2.
 */
public final class ViewModelFactory implements Factory<Object> {

    public final int kind;
    public final Provider<?> arg;
    public final Object factoryArg;

    @Override
    public final Object get() {
        switch (kind) {
            case 1: {
                // arg must supply an App, otherwise the cast throws ClassCastException. factoryArg
                // is not read in this branch.
                Context context = (App) arg.get();
                Intrinsics.checkNotNullParameter(context, "application");
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "application.applicationContext");
                return applicationContext;
            }
            default:
                // Each call constructs a new UserViewModel2 from the current provider values.
                return new UserViewModel2((Context) arg.get(),
                        (DataRepository) ((Provider<?>) factoryArg).get());
        }
    }

    public ViewModelFactory(AppModule appModule, Factory<App> providerHolder) {
        this.kind = 1;
        this.factoryArg = appModule;
        arg = providerHolder;
    }

    /**
     * factoryArg holds the DataRepository provider and is cast back to Provider in get().
     */
    public ViewModelFactory(Provider<Context> $ctorArg, Provider<DataRepository> $factoryArg) {
        this.kind = 0;
        arg = $ctorArg;
        factoryArg = $factoryArg;
    }
}
