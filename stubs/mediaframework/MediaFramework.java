// Stands in for the device's media framework: MediaMetadataRetriever and MediaPlayer answer a file's duration, width and height, read from the .mp4 itself with JCodec.
package mediaframework;

import static org.robolectric.shadows.util.DataSource.toDataSource;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Robolectric's shadow of MediaMetadataRetriever for this project (robolectric.properties
 * `shadows=`); install() gives MediaPlayer the same answers through ShadowMediaPlayer's
 * media-info provider, which Robolectric clears after each test. A source that is no readable
 * .mp4 (a url, a missing file) stays unknown, as it was.
 */
@Implements(MediaMetadataRetriever.class)
public class MediaFramework extends ShadowMediaMetadataRetriever {

    public static void install() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            DemuxerTrackMeta meta = read(source);
            return meta == null ? null : new ShadowMediaPlayer.MediaInfo(milliseconds(meta), 0);
        });
    }

    @Implementation
    @Override
    protected void setDataSource(String path) {
        describe(toDataSource(path));
        super.setDataSource(path);
    }

    @Implementation
    @Override
    protected void setDataSource(Context context, Uri uri) {
        describe(toDataSource(context, uri));
        super.setDataSource(context, uri);
    }

    private static void describe(DataSource source) {
        DemuxerTrackMeta meta = read(source);
        if (meta != null) {
            addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(milliseconds(meta)));
            addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(meta.getVideoCodecMeta().getSize().getWidth()));
            addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(meta.getVideoCodecMeta().getSize().getHeight()));
        }
    }

    private static int milliseconds(DemuxerTrackMeta meta) {
        return (int) Math.round(meta.getTotalDuration() * 1000);
    }

    /** The video track of the file a DataSource names (a path or a file uri), or null. */
    private static DemuxerTrackMeta read(DataSource source) {
        try {
            // DataSource keeps the path or uri it was made from, with no getter.
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            File file = new File(Uri.parse((String) field.get(source)).getPath());
            try (SeekableByteChannel channel = NIOUtils.readableChannel(file)) {
                return MP4Demuxer.createMP4Demuxer(channel).getVideoTrack().getMeta();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
