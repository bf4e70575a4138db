/*
 * Serves files from the app's base download directory over HTTP on the loopback address, at the
 * port given.
 */
package local.server.http;

import com.fennofen.mioott.util.FileUtil;

import java.io.File;

import fi.iki.elonen.SimpleWebServer;

/**
 * The local file server that offline playback reads from: it serves the download folder on the
 * loopback address, so "http://127.0.0.1:2222/video/<itemId>/<itemId>.xml" is the manifest the
 * download stored under that folder and the segments beside it. start() throws IOException when
 * the port can't be bound; stop() closes it.
 */
public class LocalHttpServer extends SimpleWebServer {

    public LocalHttpServer(int port) {
        super("127.0.0.1", port, new File(new FileUtil().getBaseDir()), true);
    }
}
