// Stands in for the app's video encoder: turns image frames (JPEG/PNG files or Bitmaps) into an H.264 .mp4 with JCodec.
package encoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Rational;

import java.io.File;
import java.io.IOException;
import java.util.List;

import interfaces.ProgressListener;

public class VideoEncoder {
    private final File target;
    private final File temp;
    private final int fps;
    private final int width;
    private final int height;
    private ProgressListener listener;
    private SequenceEncoder sequence;
    private SeekableByteChannel channel;

    /**
     * Frames are written into temp and moved to target once the file is complete. Odd sizes are
     * rounded down to even ones, as H.264's YUV 4:2:0 needs.
     */
    public VideoEncoder(File target, File temp, int fps, int width, int height) {
        this.target = target;
        this.temp = temp;
        this.fps = fps;
        this.width = width & ~1;
        this.height = height & ~1;
    }

    public void setProgressListener(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Encodes every frame file in order, reporting progress from 0 to 100, then finishes the file.
     */
    public void encode(List<String> frames) throws IOException {
        for (int i = 0; i < frames.size(); i++) {
            Bitmap bitmap = BitmapFactory.decodeFile(frames.get(i));
            if (bitmap == null) {
                throw new IOException("Cannot read frame " + frames.get(i));
            }
            addFrame(bitmap);
            if (listener != null) {
                listener.onProgress((i + 1) * 100.0f / frames.size());
            }
        }
        finish();
    }

    public void addFrame(Bitmap bitmap) throws IOException {
        if (sequence == null) {
            File dir = temp.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            channel = NIOUtils.writableChannel(temp);
            sequence = SequenceEncoder.createWithFps(channel, Rational.R(fps, 1));
        }
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        sequence.encodeNativeFrame(toPicture(bitmap));
    }

    public void finish() throws IOException {
        if (sequence == null) {
            throw new IOException("No frames to encode");
        }
        sequence.finish();
        sequence = null;
        channel.close();
        File dir = target.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        target.delete();
        if (!temp.renameTo(target)) {
            throw new IOException("Cannot move " + temp + " to " + target);
        }
        if (listener != null) {
            listener.onFinished();
        }
    }

    /**
     * ARGB pixels to JCodec's packed RGB picture, which keeps 8-bit samples offset by -128;
     * SequenceEncoder turns it into YUV 4:2:0 for H.264.
     */
    public static Picture toPicture(Bitmap bitmap) {
        int w = bitmap.getWidth() & ~1;
        int h = bitmap.getHeight() & ~1;
        int[] argb = new int[w * h];
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        Picture picture = Picture.create(w, h, ColorSpace.RGB);
        byte[] rgb = picture.getPlaneData(0);
        for (int i = 0; i < argb.length; i++) {
            int c = argb[i];
            rgb[i * 3] = (byte) (((c >> 16) & 0xff) - 128);
            rgb[i * 3 + 1] = (byte) (((c >> 8) & 0xff) - 128);
            rgb[i * 3 + 2] = (byte) ((c & 0xff) - 128);
        }
        return picture;
    }
}
