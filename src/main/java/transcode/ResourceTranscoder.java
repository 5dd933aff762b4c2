package transcode;

import options.CardPresenter;

import engine.VodSubcomponent;

/**
 * Turns a resource of type Z into one of type R. Implementations here may return null.
 */
public interface ResourceTranscoder<Z, R> {
    VodSubcomponent<R> transcode(VodSubcomponent<Z> vodSubcomponent, CardPresenter cardPresenter);
}
