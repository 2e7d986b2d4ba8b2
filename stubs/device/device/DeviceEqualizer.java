/*
 * Stand-in for the device's equalizer capabilities (Robolectric's Equalizer reports a level
 * range of 0..0 and fails getBand): five bands, each with its centre and frequency range, a level
 * range of -1500..1500 millibels, the band of a frequency, and ten presets that set the band
 * levels, answered at the effect's parameter layer as a device's audio effect answers them.
 */
package device;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

@Implements(Equalizer.class)
public class DeviceEqualizer extends ShadowEqualizer {
    /** Band centres and the edges between bands, in milliHertz. */
    static final int[] CENTRES = { 60000, 230000, 910000, 3600000, 14000000 };
    static final int[] EDGES = { 30000, 120000, 460000, 1800000, 7000000, 20000000 };
    public static final short MIN_LEVEL = -1500, MAX_LEVEL = 1500;
    public static final String[] PRESETS = { "Normal", "Classical", "Dance", "Flat", "Folk",
            "Heavy Metal", "Hip Hop", "Jazz", "Pop", "Rock" };
    /** Band levels of each preset, in millibels. */
    public static final short[][] PRESET_LEVELS = { { 200, 0, 0, 0, 200 },
            { 400, 200, -100, 300, 300 }, { 500, 100, 100, 300, 0 }, { 0, 0, 0, 0, 0 },
            { 200, 0, 0, 100, -100 }, { 300, 100, 800, 200, 0 }, { 400, 200, 0, 100, 200 },
            { 300, 100, -100, 100, 400 }, { -100, 100, 400, 100, -100 },
            { 400, 200, -100, 200, 400 } };

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
        ByteBuffer p = parameter.duplicate().order(ByteOrder.nativeOrder());
        int arg = p.limit() >= 8 ? p.getInt(4) : 0;
        switch (p.getInt(0)) {
            case Equalizer.PARAM_NUM_BANDS:
                return shorts((short) CENTRES.length);
            case Equalizer.PARAM_LEVEL_RANGE:
                return shorts(MIN_LEVEL, MAX_LEVEL);
            case Equalizer.PARAM_BAND_LEVEL:
                return shorts((short) 0);
            case Equalizer.PARAM_CENTER_FREQ:
                return ints(CENTRES[arg]);
            case Equalizer.PARAM_BAND_FREQ_RANGE:
                return ints(EDGES[arg], EDGES[arg + 1]);
            case Equalizer.PARAM_GET_BAND:
                for (short band = 0; band < CENTRES.length; band++) {
                    if (arg >= EDGES[band] && arg <= EDGES[band + 1]) {
                        return shorts(band);
                    }
                }
                return shorts((short) -1);
            case Equalizer.PARAM_GET_NUM_OF_PRESETS:
                return shorts((short) PRESETS.length);
            case Equalizer.PARAM_GET_PRESET_NAME:
                return Optional.of(ByteBuffer.wrap(PRESETS[arg].getBytes(StandardCharsets.ISO_8859_1)));
            default:
                return super.getDefaultParameter(parameter);
        }
    }

    /** Choosing a preset sets the band levels, as on a device; an unknown preset is refused. */
    @Implementation
    @Override
    protected int native_setParameter(int psize, byte[] param, int vsize, byte[] value) {
        if (ByteBuffer.wrap(param).order(ByteOrder.nativeOrder()).getInt(0) == Equalizer.PARAM_CURRENT_PRESET) {
            short preset = ByteBuffer.wrap(value).order(ByteOrder.nativeOrder()).getShort(0);
            if (preset < 0 || preset >= PRESETS.length) {
                return AudioEffect.ERROR_BAD_VALUE;
            }
            for (int band = 0; band < CENTRES.length; band++) {
                super.native_setParameter(8, ints(Equalizer.PARAM_BAND_LEVEL, band).get().array(),
                        2, shorts(PRESET_LEVELS[preset][band]).get().array());
            }
        }
        return super.native_setParameter(psize, param, vsize, value);
    }

    protected static Optional<ByteBuffer> shorts(short... values) {
        ByteBuffer b = ByteBuffer.allocate(2 * values.length).order(ByteOrder.nativeOrder());
        for (short v : values) {
            b.putShort(v);
        }
        return Optional.of((ByteBuffer) b.rewind());
    }

    private static Optional<ByteBuffer> ints(int... values) {
        ByteBuffer b = ByteBuffer.allocate(4 * values.length).order(ByteOrder.nativeOrder());
        for (int v : values) {
            b.putInt(v);
        }
        return Optional.of((ByteBuffer) b.rewind());
    }
}
