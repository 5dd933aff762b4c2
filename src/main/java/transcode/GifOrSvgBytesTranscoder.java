package transcode;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import app.gif.GifDrawable;

import svg.SvgValue;

import resource.SimpleResource;

import util.ByteBufferUtil;

import options.CardPresenter;

import engine.VodSubcomponent;

public final class GifOrSvgBytesTranscoder implements ResourceTranscoder {

    // 0 turns a GIF into its bytes, any other value renders an SVG into a PictureDrawable.
    public final int kind;

    public GifOrSvgBytesTranscoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final VodSubcomponent transcode(VodSubcomponent vodSubcomponent, CardPresenter cardPresenter) {
        int kind = this.kind;
        Object obj = vodSubcomponent.get();
        switch (kind) {
            case 0: {
                // Reads through a read-only view, so the decoder's own buffer position and limit
                // stay untouched.
                ByteBuffer asReadOnlyBuffer = ((GifDrawable) obj).state.frameLoader.decoder.getBuffer().asReadOnlyBuffer();
                ByteBufferUtil.ArraySlice arraySlice;
                if (!asReadOnlyBuffer.isReadOnly() && asReadOnlyBuffer.hasArray()) {
                    arraySlice = new ByteBufferUtil.ArraySlice(asReadOnlyBuffer.array(), asReadOnlyBuffer.arrayOffset(), asReadOnlyBuffer.limit());
                } else {
                    arraySlice = null;
                }
                byte[] bytes;
                if (arraySlice != null && arraySlice.offset == 0 && arraySlice.limit == arraySlice.array.length) {
                    bytes = asReadOnlyBuffer.array();
                } else {
                    // Copies from index 0 up to the limit, whatever the current position. A limit
                    // of 4096 gives a 4096-byte array.
                    ByteBuffer asReadOnlyBuffer2 = asReadOnlyBuffer.asReadOnlyBuffer();
                    bytes = new byte[asReadOnlyBuffer2.limit()];
                    ((Buffer) asReadOnlyBuffer2).position(0);
                    asReadOnlyBuffer2.get(bytes);
                }
                return new SimpleResource(bytes);
            }
            default: {
                SvgValue svgValue = (SvgValue) obj;
                SvgValue.SvgDocument svgDocument = svgValue.document;
                SvgValue.ViewBox viewBox = svgDocument.viewBox;
                SvgValue.SvgLength svgLength = svgDocument.width;
                float scale = svgValue.scale;
                SvgValue.SvgLength heightLength;
                Picture picture;
                // Width and height are both present and neither has unit 9: render at their
                // resolved sizes.
                if (svgLength != null && svgLength.unit != 9 && (heightLength = svgDocument.height) != null && heightLength.unit != 9) {
                    float resolvedWidth = svgLength.resolve(scale);
                    float resolvedHeight = svgValue.document.height.resolve(scale);
                    // Math.ceil rounds fractional sizes up, so 10.2 becomes 11 pixels.
                    picture = svgValue.renderPicture((int) Math.ceil(resolvedWidth), (int) Math.ceil(resolvedHeight));
                } else if (svgLength == null || viewBox == null) {
                    SvgValue.SvgLength svgLength2 = svgDocument.height;
                    if (svgLength2 != null && viewBox != null) {
                        float resolvedHeight = svgLength2.resolve(scale);
                        // Width follows the viewBox aspect ratio. A 200x100 viewBox with height 50
                        // gives width ceil(200*50/100) = 100.
                        picture = svgValue.renderPicture((int) Math.ceil(viewBox.width * resolvedHeight / viewBox.height), (int) Math.ceil(resolvedHeight));
                    } else {
                        // With no usable size, the picture is a fixed 512 by 512.
                        picture = svgValue.renderPicture(512, 512);
                    }
                } else {
                    // Height follows the viewBox aspect ratio. A 100x50 viewBox with width 30
                    // gives height 15.
                    float resolvedWidth = svgLength.resolve(scale);
                    float resolvedHeight = viewBox.height * resolvedWidth / viewBox.width;
                    picture = svgValue.renderPicture((int) Math.ceil(resolvedWidth), (int) Math.ceil(resolvedHeight));
                }
                return new SimpleResource(new PictureDrawable(picture));
            }
        }
    }
}
