// Stands in for exomedia's OnPreparedListener (obfuscated as f4.d_2): told when the VideoView's media is ready.
package f4;

public interface d_2 {
    void onPrepared();
}
