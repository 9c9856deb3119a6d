/*
 * Stand-in for the TUTK IOTC/AV camera SDK class com.tutk.IOTC.Camera (a vendor jar with native
 * libraries that no registry serves). It plays one camera reached over P2P: connect and start
 * report success to the registered listeners, IO control requests get the replies the screens
 * parse, and a shown channel delivers a plain grey 1920x1080 YUV420 frame five times a second at most
 * (each frame after the last one is handed on, so a capture asked for in between is not kept waiting).
 * The Camera objects of one UID talk to the same camera, whose settings, SD card and presets live here. Its LAN
 * address (IO control 0x2003) is the stand-ins' host (system property standin.host, see ServerAddress), port + 3.
 */
package com.tutk.IOTC;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.talletro.cloudhome.assist.ServerAddress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class Camera {

    public static final int DEFAULT_AV_CHANNEL = 0;

    /** set by MyCamera.init and cleared by MyCamera.uninit; no session connects without it */
    protected static volatile boolean iotcInitialized;

    // session and channel states given to receiveSessionInfo / receiveChannelInfo
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;
    private static final int STATE_CONNECT_FAILED = 8;

    private static final int FRAME_WIDTH = 1920;
    private static final int FRAME_HEIGHT = 1080;
    private static final int FRAMES_PER_SECOND = 5;
    private static byte[] plainFrame;

    // what every camera runs and holds: firmware, network, card size
    private static final String FIRMWARE = "CAM-V1.0-2017060101";
    private static final int FIRMWARE_BUILD = 20170601;
    private static final String WIFI_SSID = "HomeWiFi";
    private static final int SD_TOTAL_MB = 30436;
    private static final int RECORD_MB = 12;
    private static final int RECORDS_PER_PACKET = 28;
    /** the camera a UID reaches: its settings, SD card, presets and playbacks */
    private static final class Unit {
        final byte[] motionDetect = new byte[124];
        int videoMode;
        int definition = 1;
        int irMode = 2;
        int language = 1;
        int volume = 220;
        List<String> sdRecords;
        final Map<Integer, Integer> presets = new HashMap<Integer, Integer>();
        int panPosition;
        final Map<Integer, String> playbacks = new HashMap<Integer, String>();
        int lastPlaybackChannel;
    }
    private static final Map<String, Unit> units = new HashMap<String, Unit>();

    protected String mDevUID;
    private final List<IRegisterIOTCListener> listeners = new CopyOnWriteArrayList<IRegisterIOTCListener>();
    // the P2P session thread: every call is queued here in order, and listeners are called from it
    private final ScheduledExecutorService session = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "IOTC-session");
        t.setDaemon(true);
        return t;
    });
    private volatile boolean sessionConnected;
    private final Set<Integer> startedChannels = new HashSet<Integer>();
    private final Map<Integer, ScheduledFuture<?>> shows = new HashMap<Integer, ScheduledFuture<?>>();
    private final Map<Integer, Integer> frameCounts = new HashMap<Integer, Integer>();
    private final Map<Integer, OutputStream> recordings = new HashMap<Integer, OutputStream>();
    private final Set<Integer> listening = new HashSet<Integer>();
    private final Set<Integer> speaking = new HashSet<Integer>();

    public String getmDevUID() {
        return mDevUID;
    }

    /** the camera this object's UID reaches (called under the Camera.class lock) */
    private Unit unit() {
        Unit u = units.get(mDevUID);
        if (u == null) {
            u = new Unit();
            units.put(mDevUID, u);
        }
        return u;
    }

    public void registerIOTCListener(IRegisterIOTCListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterIOTCListener(IRegisterIOTCListener listener) {
        listeners.remove(listener);
    }

    public boolean isSessionConnected() {
        return sessionConnected;
    }

    public void connect(final String uid, final String pwd) {
        session.execute(() -> {
            mDevUID = uid;
            sessionInfo(STATE_CONNECTING);
            if (!iotcInitialized || uid == null || uid.length() == 0) {
                sessionInfo(STATE_CONNECT_FAILED);
                return;
            }
            synchronized (Camera.class) {
                Unit u = unit();
                if (u.sdRecords == null) {
                    u.sdRecords = lastHourRecords();
                }
            }
            sessionConnected = true;
            sessionInfo(STATE_CONNECTED);
        });
    }

    public void start(final int avChannel, final String account, final String pwd) {
        session.execute(() -> startChannel(avChannel));
    }

    public void stop(final int avChannel) {
        session.execute(() -> {
            stopFrames(avChannel);
            startedChannels.remove(avChannel);
        });
    }

    /** Ends the session: every channel stops, recordings close and requests go unanswered until connect. */
    public void disconnect() {
        session.execute(() -> {
            for (Integer avChannel : new ArrayList<Integer>(shows.keySet())) {
                stopFrames(avChannel);
            }
            for (Integer avChannel : new ArrayList<Integer>(recordings.keySet())) {
                closeRecording(avChannel);
            }
            startedChannels.clear();
            sessionConnected = false;
        });
    }

    /** The channel is the one the camera gave for a recording (IO control 0x2007). */
    public void startPlayBack(final int avChannel, final String account, final String pwd) {
        session.execute(() -> {
            synchronized (Camera.class) {
                if (!unit().playbacks.containsKey(avChannel)) {
                    for (IRegisterIOTCListener l : listeners) {
                        l.receiveChannelInfo(this, avChannel, STATE_CONNECT_FAILED);
                    }
                    return;
                }
            }
            startChannel(avChannel);
        });
    }

    public void stopPlayBack(final int avChannel) {
        session.execute(() -> {
            stopFrames(avChannel);
            startedChannels.remove(avChannel);
            synchronized (Camera.class) {
                unit().playbacks.remove(avChannel);
            }
        });
    }

    public void sendIOCtrl(final int avChannel, final int type, byte[] data) {
        final byte[] request = data == null ? new byte[0] : data.clone();
        session.execute(() -> {
            if (sessionConnected) {
                answer(avChannel, type, request);
            }
        });
    }

    public void startShow(final int avChannel, boolean avNoClearBuf, boolean runSoftwareDecode) {
        session.execute(() -> startFrames(avChannel));
    }

    public void stopShow(final int avChannel) {
        session.execute(() -> stopFrames(avChannel));
    }

    public void startPlayBackShow(final int avChannel, boolean avNoClearBuf, boolean runSoftwareDecode) {
        session.execute(() -> startFrames(avChannel));
    }

    public void stopPlayBackShow(final int avChannel) {
        session.execute(() -> stopFrames(avChannel));
    }

    /** Frames are handed on as they come, so there is no queue; the frame count starts again. */
    public void cleanVideoFrameQuery(final int avChannel) {
        session.execute(() -> frameCounts.put(avChannel, 0));
    }

    /** The camera sends no audio and plays none back; these only track who listens and speaks. */
    public void startListening(final int avChannel, boolean recordAudio) {
        session.execute(() -> listening.add(avChannel));
    }

    public void stopListening(final int avChannel) {
        session.execute(() -> listening.remove(avChannel));
    }

    public void startSpeaking(final int avChannel) {
        session.execute(() -> speaking.add(avChannel));
    }

    public void stopSpeaking(final int avChannel) {
        session.execute(() -> speaking.remove(avChannel));
    }

    /** Writes one 12-byte record (time in ms, frame number) per frame the channel shows. */
    public void startRecording(final int avChannel, final String file, boolean withAudio) {
        session.execute(() -> {
            closeRecording(avChannel);
            try {
                File target = new File(file);
                if (target.getParentFile() != null) {
                    target.getParentFile().mkdirs();
                }
                recordings.put(avChannel, new FileOutputStream(target));
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    public void stopRecording(final int avChannel) {
        session.execute(() -> closeRecording(avChannel));
    }

    /** Hands the frame of a shown channel to receiveFrameData as a Bitmap. */
    protected void captureFrame() {
        session.execute(() -> {
            if (shows.isEmpty()) {
                return;
            }
            int avChannel = shows.keySet().iterator().next();
            Bitmap bmp = Bitmap.createBitmap(FRAME_WIDTH, FRAME_HEIGHT, Bitmap.Config.RGB_565);
            bmp.eraseColor(Color.GRAY);
            for (IRegisterIOTCListener l : listeners) {
                l.receiveFrameData(this, avChannel, bmp);
            }
        });
    }

    private void sessionInfo(int state) {
        for (IRegisterIOTCListener l : listeners) {
            l.receiveSessionInfo(this, state);
        }
    }

    private void startChannel(int avChannel) {
        boolean ok = sessionConnected;
        if (ok) {
            startedChannels.add(avChannel);
        }
        for (IRegisterIOTCListener l : listeners) {
            l.receiveChannelInfo(this, avChannel, ok ? STATE_CONNECTED : STATE_CONNECT_FAILED);
        }
    }

    private void startFrames(final int avChannel) {
        if (!startedChannels.contains(avChannel) || shows.containsKey(avChannel)) {
            return;
        }
        frameCounts.put(avChannel, 0);
        shows.put(avChannel, session.scheduleWithFixedDelay(() -> frame(avChannel), 0,
                1000 / FRAMES_PER_SECOND, TimeUnit.MILLISECONDS));
    }

    private void stopFrames(int avChannel) {
        ScheduledFuture<?> show = shows.remove(avChannel);
        if (show != null) {
            show.cancel(false);
        }
    }

    private void frame(int avChannel) {
        byte[] frame = plainFrame();
        int count = frameCounts.containsKey(avChannel) ? frameCounts.get(avChannel) + 1 : 1;
        frameCounts.put(avChannel, count);
        for (IRegisterIOTCListener l : listeners) {
            l.recvH264DecodedData(this, avChannel, frame);
        }
        if (count % FRAMES_PER_SECOND == 0) {
            long bitRate = (long) frame.length * 8 * FRAMES_PER_SECOND / 1000;
            for (IRegisterIOTCListener l : listeners) {
                l.receiveFrameInfo(this, avChannel, bitRate, FRAMES_PER_SECOND, 1, count, 0);
            }
        }
        OutputStream recording = recordings.get(avChannel);
        if (recording != null) {
            try {
                recording.write(join(longLE(System.currentTimeMillis()), intLE(count)));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void closeRecording(int avChannel) {
        OutputStream recording = recordings.remove(avChannel);
        if (recording != null) {
            try {
                recording.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void reply(int avChannel, int type, byte[] data) {
        for (IRegisterIOTCListener l : listeners) {
            l.receiveIOCtrlData(this, avChannel, type, data);
        }
    }

    /** The camera's side of every IO control request the screens send. */
    private void answer(int ch, int type, byte[] req) {
        synchronized (Camera.class) {
            Unit u = unit();
            switch (type) {
            case 0x324: // set motion detection: the record as sent
                System.arraycopy(req, 0, u.motionDetect, 0, Math.min(req.length, u.motionDetect.length));
                reply(ch, 0x325, intLE(0));
                break;
            case 0x326: // get motion detection
                reply(ch, 0x327, u.motionDetect.clone());
                break;
            case 0x328: // supported streams: one, on channel 0
                reply(ch, 0x329, join(intLE(1), new byte[4]));
                break;
            case 0x32A: // audio out format of the channel
                reply(ch, 0x32B, join(intLE(ch), new byte[4]));
                break;
            case 0x330: // device info: model, vendor, version, channel, SD total and free MB
                reply(ch, 0x331, join(text("IPCAM", 16), text("IPCAM", 16), intLE(FIRMWARE_BUILD), intLE(ch),
                        intLE(SD_TOTAL_MB), intLE(sdFree(u))));
                break;
            case 0x372: // video mode: channel, mode byte, 3 reserved
                reply(ch, 0x373, join(intLE(readInt(req, 0)), new byte[] { (byte) u.videoMode, 0, 0, 0 }));
                break;
            case 0x1001: // PTZ: 0 stop, 3 left, 6 right, 10 set preset, 11 clear preset, 12 go to preset
                ptz(u, req);
                break;
            case 0x2003: // camera info: ip[16], port, build, version
                String address = ServerAddress.host("127.0.0.1:9000", ServerAddress.CAMERA);
                int colon = address.lastIndexOf(':');
                reply(ch, 0x2004, join(text(address.substring(0, colon), 16), intLE(Integer.parseInt(address.substring(colon + 1))),
                        intLE(FIRMWARE_BUILD), text(FIRMWARE, 40)));
                break;
            case 0x2005: // SD-card recordings; every recording on the card is listed
                playbackFiles(ch, u);
                break;
            case 0x2007: // play a recording: the reply's first byte is the playback channel
                reply(ch, 0x2008, new byte[] { (byte) openPlayback(u, req), 0, 0, 0 });
                break;
            case 0x200D: // stop every playback
                u.playbacks.clear();
                reply(ch, 0x200E, intLE(0));
                break;
            case 0x2801: // video definition
                u.definition = req.length > 0 ? req[0] : u.definition;
                reply(ch, 0x2802, intLE(0));
                break;
            case 0x2829: // SD card: status, card present (0; -1 = none), total and free MB
                reply(ch, 0x2830, join(intLE(0), intLE(0), intLE(SD_TOTAL_MB), intLE(sdFree(u))));
                break;
            case 0x2831: // language: 1 English, 2 Chinese
                reply(ch, 0x2832, intLE(u.language));
                break;
            case 0x2833:
                u.language = req.length > 0 ? req[0] : u.language;
                reply(ch, 0x2834, intLE(0));
                break;
            case 0x2835: // format the SD card
                u.sdRecords.clear();
                reply(ch, 0x2836, intLE(0));
                break;
            case 0x283B: // night IR: 0 off, 1 on, 2 auto
                reply(ch, 0x283C, intLE(u.irMode));
                break;
            case 0x283D:
                u.irMode = req.length > 0 ? req[0] : u.irMode;
                reply(ch, 0x283E, intLE(0));
                break;
            case 0x283F: // speaker volume, one unsigned byte
                reply(ch, 0x2840, new byte[] { (byte) u.volume, 0, 0, 0 });
                break;
            case 0x2841:
                u.volume = req.length > 0 ? req[0] & 0xFF : u.volume;
                reply(ch, 0x2842, intLE(0));
                break;
            case 0x2847: // the Wi-Fi network the camera is on
                reply(ch, 0x2848, text(WIFI_SSID, 64));
                break;
            default:
                break;
            }
        }
    }

    private static void ptz(Unit u, byte[] req) {
        int control = req.length > 0 ? req[0] : 0;
        int point = req.length > 2 ? req[2] : 0;
        if (control == 3) {
            u.panPosition--;
        } else if (control == 6) {
            u.panPosition++;
        } else if (control == 10) {
            u.presets.put(point, u.panPosition);
        } else if (control == 11) {
            u.presets.remove(point);
        } else if (control == 12 && u.presets.containsKey(point)) {
            u.panPosition = u.presets.get(point);
        }
    }

    private void playbackFiles(int ch, Unit u) {
        List<String> files = u.sdRecords;
        int sent = 0;
        do {
            int count = Math.min(RECORDS_PER_PACKET, files.size() - sent);
            byte[] packet = new byte[8 + count * 36];
            System.arraycopy(intLE(files.size()), 0, packet, 0, 4);
            System.arraycopy(intLE(count), 0, packet, 4, 4);
            for (int i = 0; i < count; i++) {
                System.arraycopy(text(files.get(sent + i), 36), 0, packet, 8 + i * 36, 36);
            }
            reply(ch, 0x2006, packet);
            sent += count;
        } while (sent < files.size());
    }

    private static int openPlayback(Unit u, byte[] req) {
        String name = req.length > 8 ? readText(req, 8) : "";
        if (!u.sdRecords.contains(name)) {
            return -1;
        }
        u.lastPlaybackChannel = u.lastPlaybackChannel % 15 + 1;
        u.playbacks.put(u.lastPlaybackChannel, name);
        return u.lastPlaybackChannel;
    }

    /** A fresh card holds the last hour, one recording a minute, named yyyyMMdd-HHmmss.mp4. */
    private static List<String> lastHourRecords() {
        List<String> records = new ArrayList<String>();
        Calendar time = Calendar.getInstance();
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        time.add(Calendar.MINUTE, -60);
        for (int i = 0; i < 60; i++) {
            records.add(String.format(Locale.US, "%1$tY%1$tm%1$td-%1$tH%1$tM%1$tS.mp4", time));
            time.add(Calendar.MINUTE, 1);
        }
        return records;
    }

    private static int sdFree(Unit u) {
        return SD_TOTAL_MB - u.sdRecords.size() * RECORD_MB;
    }

    private static synchronized byte[] plainFrame() {
        if (plainFrame == null) {
            plainFrame = new byte[FRAME_WIDTH * FRAME_HEIGHT * 3 / 2];
            java.util.Arrays.fill(plainFrame, (byte) 0x80);
        }
        return plainFrame;
    }

    private static byte[] intLE(int value) {
        return Packet.intToByteArray_Little(value);
    }

    private static byte[] longLE(long value) {
        return join(intLE((int) value), intLE((int) (value >>> 32)));
    }

    private static int readInt(byte[] data, int offset) {
        if (data.length < offset + 4) {
            return 0;
        }
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8 | (data[offset + 2] & 0xFF) << 16
                | (data[offset + 3] & 0xFF) << 24;
    }

    /** text in a zero-padded field of the given size */
    private static byte[] text(String value, int size) {
        byte[] field = new byte[size];
        byte[] bytes = value.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, size - 1));
        return field;
    }

    private static String readText(byte[] data, int offset) {
        int end = offset;
        while (end < data.length && data[end] != 0) {
            end++;
        }
        return new String(data, offset, end - offset, StandardCharsets.US_ASCII);
    }

    private static byte[] join(byte[]... parts) {
        int length = 0;
        for (byte[] part : parts) {
            length += part.length;
        }
        byte[] result = new byte[length];
        int offset = 0;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, result, offset, part.length);
            offset += part.length;
        }
        return result;
    }
}
