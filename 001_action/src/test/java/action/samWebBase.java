/*
 * Test base that, once per class, creates a temporary directory and starts an stSvr server from a
 * settings file written there. It also deploys the webapp directory in an embedded Jetty on a free
 * loopback port and builds one HttpClient with a CookieManager. Because that client keeps cookies,
 * every get and post in a class shares one HTTP session and so one yswebSession. stopAll stops
 * both servers after the class; a test may stop svr and call startStandIn to bring it back.
 */
package action;

import java.io.File;
import java.io.FileWriter;
import java.net.CookieManager;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.JettyWebXmlConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebInfConfiguration;
import org.eclipse.jetty.webapp.WebXmlConfiguration;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import stubsvr.stSvr;

/**
 * Starts the stand-in (port 19050, a database of its own) and the web application in an
 * embedded Jetty; get()/post() keep one HTTP session.
 */
public abstract class samWebBase {
  protected static stSvr svr = null;
  protected static File dir = null;
  private static Server web = null;
  private static String base = null;
  private static HttpClient http = null;

  @BeforeClass
  public static void startAll() throws Exception {
    dir = Files.createTempDirectory("samweb").toFile();
    startStandIn();
    // Port 0 lets the operating system pick a free port; the real one is read back from the
    // connector after start.
    web = new Server(new InetSocketAddress("127.0.0.1", 0));
    WebAppContext ctx = new WebAppContext("001_action/src/main/webapp", "/");
    // Only container jars matching these two patterns are scanned, which keeps the Struts and JSTL
    // tag libraries available to the pages.
    ctx.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern",
        ".*/struts-taglib-[^/]*\\.jar$|.*/taglibs-standard-impl-[^/]*\\.jar$");
    ctx.setConfigurations(new Configuration[] { new AnnotationConfiguration(),
        new WebInfConfiguration(), new WebXmlConfiguration(), new JettyWebXmlConfiguration() });
    // Parent-first loading makes the webapp load classes from the test classpath before its own.
    ctx.setParentLoaderPriority(true);
    web.setHandler(ctx);
    web.start();
    base = "http://127.0.0.1:" + ((ServerConnector) web.getConnectors()[0]).getLocalPort() + "/";
    http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
  }

  protected static void startStandIn() throws Exception {
    File settings = new File(dir, "stubsvr.txt");
    try( FileWriter w = new FileWriter(settings) ) {
      // The database URL and file directory both sit inside the new temporary directory, so
      // separate runs do not share data.
      w.write("port=19050\nbind=127.0.0.1\nexnames=ysap,sam\nschema=conf/schema.sql\n"
            + "dburl=jdbc:h2:" + dir.getAbsolutePath() + "/db/brisazo;AUTO_SERVER=TRUE\n"
            + "filedir=" + dir.getAbsolutePath() + "/svdata\n");
    }
    svr = new stSvr();
    // Fails the whole class at setup when init reports nonzero, instead of letting each test meet
    // a dead server.
    if( svr.init(settings.getPath()) != 0 ) throw new IllegalStateException("stand-in did not start");
    svr.start();
  }

  @AfterClass
  public static void stopAll() throws Exception {
    if( svr != null ) svr.stop();
    if( web != null ) web.stop();
  }

  protected static HttpResponse<byte[]> get(String path) throws Exception {
    return(http.send(HttpRequest.newBuilder(URI.create(base + path)).build(),
        HttpResponse.BodyHandlers.ofByteArray()));
  }

  /** POSTs the value(key) fields of kv (key, value, key, value...) and gives the page. */
  protected static String post(String path, String... kv) throws Exception {
    StringBuilder sb = new StringBuilder();
    // Reads kv two at a time and ignores a trailing unpaired key; each key is wrapped as
    // value(key) for sampleForm. Example: ("input","a","counter","3") gives
    // value%28input%29=a&value%28counter%29=3.
    for( int i = 0; i + 1 < kv.length; i += 2 ) {
      sb.append(i == 0 ? "" : "&").append(URLEncoder.encode("value(" + kv[i] + ")", "UTF-8"))
        .append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
    }
    HttpRequest req = HttpRequest.newBuilder(URI.create(base + path))
        .header("Content-Type", "application/x-www-form-urlencoded")
        .POST(HttpRequest.BodyPublishers.ofString(sb.toString())).build();
    return(http.send(req, HttpResponse.BodyHandlers.ofString()).body());
  }
}
