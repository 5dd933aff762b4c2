/*
 * Narrows Glide's ResourceTranscoder so that the transcoders here share one typed interface.
 */
package transcode;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

public interface ResourceTranscoder<Z, R> extends com.bumptech.glide.load.resource.transcode.ResourceTranscoder<Z, R> {
    @Override
    Resource<R> transcode(Resource<Z> vodSubcomponent, Options cardPresenter);
}
