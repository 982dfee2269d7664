package stubsvr;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import brisazo.ysapldata.ysadexData;
import brisazo.ysapldata.ysadexHdr;
import brisazo.ysapldata.ysadexInf;
import brisazo.ysapldata.ysadexList;
import brisazo.ysapldata.ysadlbData;
import brisazo.ysapldata.ysadnsObj;
import brisazo.ysbsdbcli.ysbsdbParm;
import brisazo.yscommon.yscmTcpCli;

/**
 * Stand-in for the service server (not this project's code). One port serves the name service
 * (procMode 0), every application (procMode 1, by ysadexInf.pgmName) and the load report
 * (procMode 3). One request per connection, framed as yscmTcpCli frames it; the reply is
 * compressed when the request was. Start: stSvr settings-file.
 */
public class stSvr {
  private final ysbsdbParm prm = new ysbsdbParm();
  private final Map<String, stService> services = new HashMap<String, stService>();
  private final Map<String, stLoad> loads = new LinkedHashMap<String, stLoad>();
  private ServerSocket server = null;
  private ExecutorService pool = null;
  private File fileRoot = null;
  private int port = 0;
  private int exQueSize = 8;
  private long tranSeq = 0;

  public static void main(String[] args) throws Exception {
    stSvr svr = new stSvr();
    if( args.length < 1 || svr.init(args[0]) != 0 ) {
      System.out.println("stSvr: settings file needed, usage: stSvr settings-file");
      System.exit(1);
    }
    System.out.println("stSvr: listening on " + svr.server.getInetAddress().getHostAddress() + ":" + svr.port);
    svr.run();
  }

  /** Reads the settings, opens the database (creating its tables when missing) and binds. */
  public int init(String settings) throws Exception {
    if( prm.init(settings) != 0 ) return(-1);
    port = Integer.parseInt(value("port", "19050"));
    exQueSize = Integer.parseInt(value("exquesize", "8"));
    fileRoot = new File(value("filedir", "svdata"));
    fileRoot.mkdirs();
    for( String name : value("exnames", "ysap,sam").split(",") ) loads.put(name, new stLoad());
    register();
    try( Connection con = getConnection() ) {
      ResultSet rs = con.getMetaData().getTables(null, null, "TBYSCSUSER", null);
      if( !rs.next() ) {
        try( Statement st = con.createStatement() ) {
          st.execute("RUNSCRIPT FROM '" + value("schema", "conf/schema.sql").replace("'", "''") + "' CHARSET 'UTF-8'");
        }
      }
    }
    server = new ServerSocket(port, 50, InetAddress.getByName(value("bind", "127.0.0.1")));
    pool = Executors.newCachedThreadPool();
    return(0);
  }

  /** The services by pgmName. */
  private void register() {
    services.put("ysapOnTime", (svr, inf, req) -> stBasic.onTime(req));
    services.put("samonsvEcho", (svr, inf, req) -> stBasic.echo(req));
    services.put("ysapFilex", (svr, inf, req) -> stBasic.filex(svr, req));
    services.put("ysapDbAccess", (svr, inf, req) -> stDbAccess.dbAccess(svr, req));
    services.put("ysapLogin", (svr, inf, req) -> stLogin.login(svr, inf, req));
    services.put("ysapLogout", (svr, inf, req) -> stLogin.logout(req));
    services.put("ysapAdUser", (svr, inf, req) -> stLogin.addUser(svr, req));
    services.put("ysapdbTblAc", (svr, inf, req) -> stTblAc.tblAccess(svr, inf, req));
    services.put("samonsvPdf02", (svr, inf, req) -> stPrint.pdf02(svr, inf, req));
    services.put("ysapPrFunc", (svr, inf, req) -> stPrint.prFunc(svr, req));
  }

  public void run() {
    try {
      while( true ) {
        Socket sock = server.accept();
        pool.execute(() -> handle(sock));
      }
    } catch( Exception e ) {
      // closed by stop()
    }
  }

  /** Starts serving in a daemon thread (for tests). */
  public void start() {
    Thread t = new Thread(this::run, "stSvr");
    t.setDaemon(true);
    t.start();
  }

  public void stop() {
    try { server.close(); } catch( Exception e ) { }
    pool.shutdownNow();
  }

  private void handle(Socket sock) {
    try( Socket s = sock ) {
      Object[] in = yscmTcpCli.readObjFlag(s.getInputStream());
      ysadexData data = (ysadexData) in[0];
      ysadexInf inf = (ysadexInf) data.hdr.getdnObject(0);
      Object req = data.hdr.getdnObject(1);
      Object resp = null;
      ysadexData out = new ysadexData();

      out.hdr = new ysadexHdr();
      out.hdr.createObject();
      out.procMode = data.procMode;
      if( data.procMode == 0 ) {
        resp = nameService();
      } else if( data.procMode == 3 ) {
        resp = loadReport();
      } else {
        resp = execute(inf, req);
      }
      out.hdr.putupObject(0, inf);
      out.hdr.putupObject(1, resp);
      yscmTcpCli.writeObj(s.getOutputStream(), out, (Integer) in[1]);
    } catch( Exception e ) {
      e.printStackTrace();
    }
  }

  private Object execute(ysadexInf inf, Object req) throws Exception {
    stService svc = services.get(inf.pgmName);
    stLoad load = loadOf(inf.pgmName);
    long bin = System.currentTimeMillis();

    synchronized( this ) { inf.svTranId = Long.toString(++tranSeq); }
    if( svc == null ) {
      System.out.println("stSvr: no service " + inf.pgmName);
      return(null);
    }
    load.begin();
    try {
      return(svc.serve(this, inf, req));
    } finally {
      load.end(System.currentTimeMillis() - bin);
    }
  }

  /** The exec name whose prefix the program name has (the first when none). */
  private String execName(String pgmName) {
    for( String name : loads.keySet() ) {
      if( pgmName != null && pgmName.startsWith(name) ) return(name);
    }
    return(loads.keySet().iterator().next());
  }

  stLoad loadOf(String pgmName) {
    return(loads.get(execName(pgmName)));
  }

  /** Every exec name gets the pattern name.*, and every exec number this one port. */
  private ysadnsObj nameService() {
    ysadnsObj ns = new ysadnsObj();
    int n = loads.size();
    int i = 0;

    ns.ptnCounts = n;
    ns.ptnFormat = new String[n];
    ns.execNo = new int[n];
    ns.portNo = new int[n];
    ns.exeName = new String[n];
    for( String name : loads.keySet() ) {
      ns.ptnFormat[i] = java.util.regex.Pattern.quote(name) + ".*";
      ns.execNo[i] = i;
      ns.portNo[i] = port;
      ns.exeName[i] = name;
      i++;
    }
    ns.svFileSep = value("svfilesep", "/");
    ns.prDataDir = value("prdatadir", "prdata");
    ns.prPdfDir = value("prpdfdir", "pdf");
    return(ns);
  }

  private ysadexList loadReport() {
    ysadexList list = new ysadexList();
    for( Map.Entry<String, stLoad> e : loads.entrySet() ) {
      list.addExData(e.getKey(), e.getValue().report(exQueSize));
    }
    return(list);
  }

  public String value(String key, String def) {
    String v = prm.getValue(key);
    return( v == null ? def : v );
  }

  /** A new connection to the database; the caller closes it. */
  public Connection getConnection() throws Exception {
    return(DriverManager.getConnection(value("dburl", "jdbc:h2:./svdata/db/brisazo;AUTO_SERVER=TRUE"),
                                       value("dbuser", "sa"), value("dbpassword", "")));
  }

  /** A file named by a client's path: '\' is a separator, a drive letter is dropped, all under filedir. */
  public File file(String path, String name) {
    String p = ( path == null ? "" : path ).replace('\\', '/').replaceFirst("^[A-Za-z]:", "");
    return( name == null ? new File(fileRoot, p) : new File(new File(fileRoot, p), name) );
  }

  public static String now() {
    return(new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()));
  }

  /** Load figures of one exec name, from the requests really being served. */
  static class stLoad {
    private int running = 0;
    private final long[] recent = new long[16];
    private int served = 0;

    synchronized void begin() { running++; }

    synchronized void end(long millis) {
      running--;
      recent[served++ % recent.length] = millis;
    }

    synchronized ysadlbData report(int size) {
      ysadlbData lb = new ysadlbData();
      int n = Math.min(served, recent.length);
      long sum = 0;

      for( int i = 0; i < n; i++ ) sum += recent[i];
      lb.exQueCounts = running;
      lb.exQueSize = size;
      lb.elapseTime = ( n == 0 ) ? 0 : (int) (sum / n / 100);
      return(lb);
    }
  }
}
