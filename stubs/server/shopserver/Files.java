// Stand-in shop backend (see ShopServer; the real one can't be had here): uploads and the files it serves.
package shopserver;

import com.google.gson.JsonObject;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Uploads (U1, U2) and the files under attachment_root: uploaded files, the app update package, and seed images
 * (any image/*.png not uploaded is drawn on request as a small PNG).
 */
final class Files {
    private static final Map<String, String> TYPES = Map.of("png", "image/png", "jpg", "image/jpeg", "jpeg", "image/jpeg",
            "gif", "image/gif", "webp", "image/webp", "apk", "application/vnd.android.package-archive");
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    private Files() {
    }

    static void routes(ShopServer s) throws IOException {
        State st = s.state();
        JsonObject version = J.o(st.db, "version");
        st.files.put(J.s(version, "file"), apk(J.s(version, "version_name")));
        s.get("/attachment/*", r -> {
            String path = r.path.substring("/attachment/".length());
            byte[] data = st.files.get(path);
            if (data == null && path.startsWith("image/") && path.endsWith(".png")) {
                int[] px = new int[24 * 24];
                Arrays.fill(px, 0x404040 | (path.hashCode() & 0xBFBFBF));
                data = png(24, 24, px);
            }
            return data == null ? null : new ShopServer.Bin(TYPES.getOrDefault(ext(path), "application/octet-stream"), data);
        });
        ShopServer.Handler upload = r -> {
            r.user();
            byte[] data = r.files.get("file");
            if (data == null || data.length == 0) {
                throw new Fail("请选择要上传的文件");
            }
            String ext = ext(r.fileNames.get("file"));
            if (!r.s("type").equals("image") || !TYPES.containsKey(ext) || ext.equals("apk")) {
                throw new Fail("只能上传 jpg、png、gif、webp 图片");
            }
            LocalDate d = J.today();
            String path = String.format(Locale.ROOT, "images/%d/%02d/%s.%s", d.getYear(), d.getMonthValue(), st.token(20), ext);
            st.files.put(path, data);
            return J.obj("data", J.obj("path", path, "url", st.attachment(path)));
        };
        s.post("/utility/attachment/upload", upload);
        s.post("/utility/attachment/mobile/upload", upload);
    }

    private static String ext(String name) {
        return name == null || name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    /** The captcha image: the digits drawn as seven-segment figures. */
    static ShopServer.Bin captcha(String code) throws IOException {
        int w = 130;
        int h = 50;
        int[] px = new int[w * h];
        Arrays.fill(px, 0xEEF3FA);
        for (int i = 0; i < code.length(); i++) {
            int m = SEGMENTS[code.charAt(i) - '0'];
            int x = 14 + i * 28;
            int y = 8 + (i % 2) * 3;
            int[][] seg = {{0, 0, 18, 4}, {14, 0, 4, 17}, {14, 15, 4, 17}, {0, 28, 18, 4}, {0, 15, 4, 17}, {0, 0, 4, 17}, {0, 14, 18, 4}};
            for (int k = 0; k < 7; k++) {
                if ((m >> k & 1) == 1) {
                    for (int yy = 0; yy < seg[k][3]; yy++) {
                        for (int xx = 0; xx < seg[k][2]; xx++) {
                            px[(y + seg[k][1] + yy) * w + x + seg[k][0] + xx] = 0x1F3A93;
                        }
                    }
                }
            }
        }
        return new ShopServer.Bin("image/png", png(w, h, px));
    }

    static byte[] png(int w, int h, int[] rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) {
                    int c = rgb[y * w + x];
                    z.write(new byte[] {(byte) (c >> 16), (byte) (c >> 8), (byte) c});
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(out);
        o.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        DataOutputStream hd = new DataOutputStream(head);
        hd.writeInt(w);
        hd.writeInt(h);
        hd.write(new byte[] {8, 2, 0, 0, 0});
        chunk(o, "IHDR", head.toByteArray());
        chunk(o, "IDAT", raw.toByteArray());
        chunk(o, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream o, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        o.writeInt(data.length);
        o.write(t);
        o.write(data);
        o.writeInt((int) crc.getValue());
    }

    private static byte[] apk(String version) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(b)) {
            z.putNextEntry(new ZipEntry("version.txt"));
            z.write(version.getBytes(StandardCharsets.UTF_8));
        }
        return b.toByteArray();
    }
}
