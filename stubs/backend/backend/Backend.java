// Backend stand-in: the app's server, answered on loopback through the JVM's proxy settings (test scope only).
package backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.function.IntBinaryOperator;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class Backend {
    static final String IMG = "http://img.stand-in.example/", WEB = "http://web.stand-in.example/";
    private static final String[] HOSTS = {"api.app.example", "api.appserver.example", "api.articles.example",
            "api.deskapp.example", "api.deskmate.example", "api.localnews.example", "api.mall.example",
            "api.mall-app.example", "api.mall-service.example", "api.mallhost.example", "api.service.example",
            "api.shop.example", "api.shop-service.example", "api.store.example", "img.stand-in.example", "web.stand-in.example"};
    private static final char[] PASS = "stand-in".toCharArray();
    private static final Logger LOG = Logger.getLogger(MockWebServer.class.getName());
    private static MockWebServer http, https;

    /** Starts both servers once per class loader; every call points the JVM's proxies at this loader's servers. */
    public static synchronized void start() {
        try {
            if (http == null) {
                LOG.setLevel(Level.WARNING);
                Data.load();
                Dispatcher d = new Dispatcher() {
                    @Override
                    public MockResponse dispatch(RecordedRequest r) {
                        if ("CONNECT".equals(r.getMethod())) {
                            return new MockResponse();
                        }
                        String t = r.getRequestLine().split(" ")[1];
                        HttpUrl url = HttpUrl.parse(t.startsWith("/") ? "http://" + r.getHeader("Host") + t : t);
                        synchronized (Backend.class) {
                            return "GET".equals(r.getMethod()) ? get(url) : post(url, r);
                        }
                    }

                    @Override
                    public MockResponse peek() {
                        // ends the CONNECT exchange of a tunnel, then TLS starts
                        return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
                    }
                };
                InetAddress lo = InetAddress.getByName("127.0.0.1");
                http = new MockWebServer();
                http.setDispatcher(d);
                http.start(lo, 0);
                https = new MockWebServer();
                https.setDispatcher(d);
                https.useHttps(tls(), true);
                https.start(lo, 0);
            }
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", "" + http.getPort());
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", "" + https.getPort());
            System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
            System.setProperty("javax.net.ssl.trustStore", System.getProperty("backend.keystore"));
            System.setProperty("javax.net.ssl.trustStorePassword", new String(PASS));
            System.setProperty("javax.net.ssl.trustStoreType", "JKS");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void reset() {
        Data.load();
    }

    /** The last code sent to this phone (no SMS leaves the machine). */
    public static synchronized String smsCode(String phone) {
        return Data.str(Data.db.getAsJsonObject("codes"), phone);
    }

    public static synchronized void setVersionCode(int code) {
        Data.db.getAsJsonObject("version").addProperty("version_code", code);
    }

    /** One key for the whole JVM, kept in a key store file that is also the trust store. */
    private static SSLSocketFactory tls() throws Exception {
        KeyStore ks = KeyStore.getInstance("JKS");
        String path = System.getProperty("backend.keystore");
        if (path == null) {
            HeldCertificate.Builder b = new HeldCertificate.Builder().commonName("stand-in");
            for (String h : HOSTS) {
                b.addSubjectAlternativeName(h);
            }
            HeldCertificate c = b.build();
            ks.load(null, null);
            ks.setKeyEntry("key", c.keyPair().getPrivate(), PASS, new Certificate[]{c.certificate()});
            ks.setCertificateEntry("cert", c.certificate());
            File f = File.createTempFile("stand-in", ".jks");
            f.deleteOnExit();
            try (OutputStream out = new FileOutputStream(f)) {
                ks.store(out, PASS);
            }
            System.setProperty("backend.keystore", f.getPath());
        } else {
            try (InputStream in = new FileInputStream(path)) {
                ks.load(in, PASS);
            }
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx.getSocketFactory();
    }

    private static MockResponse post(HttpUrl url, RecordedRequest r) {
        Map<String, String> p = new HashMap<>();
        byte[] file = null;
        byte[] body = r.getBody().readByteArray();
        String type = r.getHeader("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) {
                    continue;
                }
                String head = part.substring(0, h);
                byte[] data = part.substring(h + 4, part.length() - 2).getBytes(ISO_8859_1);
                if (head.contains("filename=")) {
                    file = data;
                } else {
                    p.put(head.replaceAll("(?s).*?; name=\"([^\"]*)\".*", "$1"), new String(data, UTF_8));
                }
            }
        } else {
            HttpUrl q = HttpUrl.parse("http://q/?" + new String(body, UTF_8));
            for (String n : q.queryParameterNames()) {
                p.put(n, q.queryParameter(n));
            }
        }
        // Calls are told apart only by the last path segment. The host and the rest of the path
        // are ignored, and an unknown name gives 404.
        MockResponse m = new Api(p, file).call(url.pathSegments().get(url.pathSize() - 1));
        return m != null ? m : new MockResponse().setResponseCode(404);
    }

    private static MockResponse get(HttpUrl url) {
        String path = url.encodedPath();
        if (url.host().startsWith("img.")) {
            byte[] b = Data.uploads.get(path);
            if (b == null && path.matches("/card/\\w+\\.png")) {
                // a member's card_qrcode: the QR code of its card number
                b = qr(path.substring(6, path.length() - 4));
            }
            // An image path that was neither uploaded nor a card code still gets a PNG of one flat
            // colour, picked from the path's hash, instead of a stored picture.
            int rgb = path.hashCode() & 0x7f7f7f | 0x808080;
            return new MockResponse().setHeader("Content-Type", b != null && b[0] != (byte) 0x89 ? "image/jpeg" : "image/png")
                    .setBody(new Buffer().write(b != null ? b : png(96, (x, y) -> rgb)));
        }
        if (url.host().startsWith("web.")) {
            // /articles/3.html, /activities/2.html, /shops/1.html show that item's title
            String[] s = path.split("[/.]");
            com.google.gson.JsonObject it = s.length > 3 && Data.db.has(s[1]) ? Data.find(s[1], "id", s[2]) : null;
            String title = it == null ? "页面" : it.has("title") ? Data.str(it, "title") : Data.str(it, "name");
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                    + title + "</title></head><body><h3>" + title + "</h3></body></html>");
        }
        return new MockResponse().setResponseCode(404);
    }

    /** A black on white PNG of the QR code of the text. */
    static byte[] qr(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            return png(m.getWidth(), (x, y) -> m.get(x, y) ? 0 : 0xffffff);
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A w x w PNG, each pixel's colour given by rgb(x, y). */
    static byte[] png(int w, IntBinaryOperator rgb) {
        byte[] raw = new byte[w * (1 + w * 3)];
        for (int i = 0; i < raw.length; i++) {
            int x = i % (1 + w * 3);
            raw[i] = x == 0 ? 0 : (byte) (rgb.applyAsInt((x - 1) / 3, i / (1 + w * 3)) >> (8 * (2 - (x - 1) % 3)));
        }
        Deflater z = new Deflater();
        z.setInput(raw);
        z.finish();
        Buffer idat = new Buffer();
        byte[] chunk = new byte[4096];
        while (!z.finished()) {
            idat.write(chunk, 0, z.deflate(chunk));
        }
        Buffer out = new Buffer().write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new Buffer().writeInt(w).writeInt(w).write(new byte[]{8, 2, 0, 0, 0}).readByteArray());
        chunk(out, "IDAT", idat.readByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.readByteArray();
    }

    private static void chunk(Buffer out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(ISO_8859_1));
        crc.update(data);
        out.writeInt(data.length).writeUtf8(type).write(data).writeInt((int) crc.getValue());
    }
}
