/*
 * Runs requests for one client connection: it reads the definition file, opens a numbered log, and
 * sends objects over TCP to a host chosen by yscliSel. Calls go in the order init, connect,
 * execute. init sets _initStatus; connect asks the name server on the configured port for routing
 * data and sets _conStatus; execute is refused unless that status is 0. Both connect and execute
 * put a ysadexInf into slot 0 of the outgoing header and go through execProc, which picks a host,
 * sends, receives and stores the reply that getObject and getResultInf read.
 */
package brisazo.ysoncli;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import brisazo.ysapldata.ysadcmReqd;
import brisazo.ysapldata.ysadexData;
import brisazo.ysapldata.ysadexHdr;
import brisazo.ysapldata.ysadexInf;
import brisazo.ysapldata.ysadnsObj;
import brisazo.yscommon.yscmTcpCli;
import brisazo.yscommon.yscminProc;
import brisazo.yscommon.yscmlgFunc;

public class yscliProc {
/**
 * Millisecond timestamp of 17 digits used as the transaction id; two requests in the same
 * millisecond get equal ids.
 */
private SimpleDateFormat _time = new SimpleDateFormat("yyyyMMddHHmmssSSS");

private String _nsObjName = "ns";
private String _defFile   = "clidef.txt";
private String _cliName   = "cli1";
public  String _division  = "001";
public  String _section   = "001";
public  String _userid    = "001";
public  String _passwd    = "001";
public  String _workDir   = null;
private String _localHost = null;
private String _remoteHost = null;
private int _nsPortNo     = 0;
private int _compress     = 0;
/**
 * Default for the maxtime key; it is passed both as the connect wait and as clMaxTime in every
 * execute request.
 */
private int _waitTime     = 300;
/**
 * When 1, execProc moves to another server after each successful request.
 */
private int _lbcType      = 0;
private int _lbcLoad      = 0;
private int _lbcTimes     = 1;
public  String _webTempDir = null;
public  String _sp        = null;
public  yscminProc _in   = null;
public  yscmlgFunc  _lg    = null;
public  yscmTcpCli _tc    = new yscmTcpCli();
public  yscliObj _obj    = null;
public  yscliSel _sel    = null;
public int _logTrace = 0;
public int _logInfo  = 0;
public int _logError = 1;

private ysadexData _sendData = null;
private ysadexData _recvData = null;
private ysadexInf _rcvInf      = null;
private ysadnsObj _nsObj = null;
private ysadcmReqd _req        = null;


/**
 * Result code of init; connect refuses to run unless it is 0.
 */
private int _initStatus = 0;
/**
 * Result code of connect; execute refuses to run unless it is 0.
 */
private int _conStatus  = 0;


   public yscliProc() { }

   public int init(int no, String file, String name) {
      int retcode = 0;

      try {
        if( file != null ) _defFile = file;
        if( name != null ) _cliName = name;

        // The definition file and log come first because _obj.init copies _lg and the later steps
        // log through it.
        if( initProc(no) != 0 ) retcode = -1;
        else {
          _obj = new yscliObj();
          _sel = new yscliSel();

          _sendData      = new ysadexData();
          _sendData.hdr  = new ysadexHdr();
          _req           = new ysadcmReqd(1);
          // The header must exist before setObject can fill its slots in connect and execute.
          _sendData.hdr.createObject();

          if( _obj.init(this) != 0 ) retcode = -2;
          else if( _sel.init(this) != 0 ) retcode = -3;
          else if( _tc.init(_compress) != 0 ) retcode = -4;
          else {
            _localHost = _tc.getLocalHost();
          }
        }
      }
      catch(Exception e) {
        retcode = -9;
        if( _lg != null ) _lg.putLog("clPrc:init() exception!!:",retcode);
      }

      if( _lg != null ) _lg.putLog("clPrc:init() completed:",retcode);
      // Stored so that connect can refuse to run after a failed init.
      _initStatus = retcode;

      return retcode;
    }


    public void term() {
      try {
        _initStatus = 0;
        _conStatus  = 0;

        if( _tc != null ) {
          _tc.term();
          _tc = null;
        }

        if( _sel != null ) {
          _sel.term();
          _sel = null;
        }

        if( _obj != null ) {
          _obj.term();
          _obj = null;
        }

        if( _in != null ) {
          _in.term();
          _in = null;
        }
      }
      catch(Exception e) {
        e.printStackTrace();
        if( _lg != null ) _lg.putLog("clPrc:term() exception!!",-999);
      }

      // The log is closed last so the steps above can still record an exception.
      if( _lg != null ) {
        _lg.putLog("clPrc:term() end",-999);
        _lg.term();
        _lg = null;
      }
    }


public void setObject(int no, Object obj) {
  _sendData.hdr.putupObject(no,obj);
}


public Object getObject(int no) {
  // Returns null before any reply and after a failed request, since execProc clears _recvData
  // first.
  if( _recvData == null ) return(null); 
  if( _recvData.hdr == null ) return(null); 
  return(_recvData.hdr.getdnObject(no));
}


public int getLbcType() { return(_lbcType); }
public int getLbcLoad() { return(_lbcLoad); }
public int getLbcTimes() { return(_lbcTimes); }
public int getNsPortNo() { return(_nsPortNo); }
public int getWaitTime() { return(_waitTime); }
public String getLocalHost() { return(_localHost); }
public String getRemoteHost() { return(_remoteHost); }
public String getSubmitJob() { return(_rcvInf.jobName); }
public String getSvFileSep() { return(_nsObj.svFileSep); }
public String getPrDataDir() { return(_nsObj.prDataDir); }
public String getPrPdfDir() { return(_nsObj.prPdfDir); }


public int connect(ysadexInf inf) {
  int retcode = 0;
  yscliHost clihost = new yscliHost();

  try {
    if( _initStatus != 0 ) retcode = -1;
    else {
      //local init
      _nsObj = null;

      //setup request object
      _req.setReqtype(0);
      // Slot 1 carries the request with type 0; execProc puts the ysadexInf into slot 0.
      setObject(1,_req);

      inf.pgmName = "ysapNsProc";
      clihost.portNo = _nsPortNo;
      clihost.exName = "ns";

      // Name server lookup on the fixed nsportno port with a wait of 10 instead of _waitTime. The
      // reply carries the job info in slot 0 and the routing table in slot 1, from which the
      // patterns for execute are built.
      if( execProc(inf,clihost,10) != 0 ) retcode = -2;
      else if( (_rcvInf = (ysadexInf)getObject(0)) == null ) retcode = -3;
      else if( (_nsObj = (ysadnsObj) getObject(1)) == null ) retcode = -4;
      else if( _obj.makeRegPattern(_nsObj) != 0 ) retcode = -5;
    }

    // Any failure here blocks every later execute until a connect succeeds.
    _conStatus = retcode;

    if( retcode == 0 ) {
      if( _lg != null ) _lg.putLog("clPrc:connect() completed," +"host("+_remoteHost+")" + "," + "port("+_nsPortNo+")",-999);
    }
    else {
      if( _lg != null ) _lg.putLog("clPrc:connect() failed," +"host("+_remoteHost+")" + "," + "port("+_nsPortNo+")" + ",",retcode);
    }
  }
  catch(Exception e) {
    retcode = -9;
    if( _lg != null ) _lg.putLog("clPrc:connect() exception!!:",retcode);
  }

  return(retcode);
}


public int execute(ysadexInf inf) {
  int retcode = 0;
  yscliHost clihost = new yscliHost();

  try {
    // Order matters: the port comes from the patterns built by connect, and a port of zero or less
    // means the table has no usable server for this program name, which gives -3.
    if( _conStatus != 0 ) retcode = -1;
    else if( _obj.selectExec(clihost,inf.pgmName) != 0 ) retcode = -2;
    else if( clihost.portNo <= 0 ) retcode = -3;
    else if( execProc(inf,clihost,_waitTime) != 0 ) retcode = -4;
    else if( (_rcvInf = (ysadexInf)getObject(0)) == null ) retcode = -5;

    if( _lg != null ) _lg.putLog("clPrc:execute() end(" + retcode + ")" +"," +"host("+_remoteHost+")" + "," + "clTranId:"+inf.clTranId, -999);
  }
  catch(Exception e) {
    if( _lg != null ) _lg.putLog("clPrc:execute() exception!!",-999);
    retcode = -9;
  }

  return(retcode);
}


// internal process
private int execProc(ysadexInf inf, yscliHost clihost, int waittime) {
  int retcode = 0;
  Date date   = new Date();

  try {
    // Cleared first so that a failed request leaves no earlier reply for getObject.
    _recvData = null;

    inf.clTranId = _time.format(date);
    inf.clMaxTime = waittime;
    inf.objName = null;

    _lg.putLog("clPrc:execProc() port("+clihost.portNo+")"+","+"clTranId:"+inf.clTranId, -999);

    // procMode 0 marks the name server lookup and 1 marks every other program.
    if( inf.pgmName.equals("ysapNsProc") ) {
      _sendData.procMode = 0;
    }
    else {
      _sendData.procMode = 1;
    }
    
    setObject(0,inf);

    // Keeps trying hosts. A host that refuses the connection is marked inactive and the selector
    // moves on, until selectHost itself reports an error, which becomes the return code.
    while( retcode == 0 ) {
      if( (retcode = _sel.selectHost(clihost)) != 0 ) break;
      _remoteHost = clihost.hostName;

      if( _tc.clConnect(_remoteHost,clihost.portNo,waittime) != 0 ) {
        _lg.putLog("clPrc:host("+_remoteHost+")"+","+"portNo("+clihost.portNo+")"+" failed", -999);
        _sel.setSvrInactive(_remoteHost);
        _sel.changeSvr();
      }
      else {
        break;
      }
    }

    if( retcode == 0 ) {
      inf.requestBin = System.currentTimeMillis();
      if( _tc.clSendObj(_sendData) != 0 ) {
        // A send failure also moves to another server; a receive failure does not.
        _sel.changeSvr();
        retcode = -2;
      }
      else if( (_recvData = (ysadexData) _tc.clRecvObj()) == null ) {
        retcode = -3;
      }
    }

    // Close and host return run on success and on error codes alike; only an exception skips them.
    _tc.clClose();
    _sel.returnHost(clihost);

    if( retcode == 0 ) {
      // With load type 1 the next request starts on another server, which spreads requests across
      // servers in turn.
      if( _lbcType == 1 ) _sel.changeSvr();
    }
  }
  catch(Exception e) {
    e.printStackTrace();
    _lg.putLog("clPrc:execProc() exception!!",-999);
    retcode = -9;
  }
  
  if( retcode != 0 ) _lg.putLog("clPrc:execProc() failed, retcode:",retcode);
  return(retcode);
}


public ysadexInf getResultInf() { return(_rcvInf); }


public int disconnect() {
  int retcode = 0;

  return(retcode);
}



private int initProc(int no) {
  int retcode = 0;
  String str = null;
  int logMax = 0;
  File dir = null;

  try {
    _in = new yscminProc();
    // Any Integer.parseInt failure on the keys below ends in -9, and the remaining keys are left
    // unread.
    if( _in.init(_defFile,_cliName) != 0 ) {
      retcode = -1;
      System.out.println("yscliProc: invalid input file(" + _defFile + ")");
    }
    else {
      _sp = _in.getSeparator();

      // log program
      logMax = 2;
      if( (str = _in.getValue("ns")) != null ) _nsObjName = str;
      if( (str = _in.getValue("logmax")) != null ) logMax = Integer.parseInt(str);
      if( (str = _in.getValue("logdir")) == null ) str = "log";

      _lg = new yscmlgFunc();
      // The connection number goes into the log name, so connection 3 logs as cli_log3 and each
      // pooled connection keeps its own log.
      _lg.init(str,"cli_log"+no,logMax);

      if( (str = _in.getValue("nsportno")) != null ) _nsPortNo = Integer.parseInt(str);
      if( (str = _in.getValue("logtrace")) != null )
        if( str.toUpperCase().equals("YES") ) _logTrace = 1;
      if( (str = _in.getValue("loginfo")) != null )
        if( str.toUpperCase().equals("YES") ) _logInfo = 1;
      if( (str = _in.getValue("logerror")) != null )
        if( str.toUpperCase().equals("NO") ) _logError = 0;

      if( (str = _in.getValue("division")) != null ) _division = str;
      if( (str = _in.getValue("section")) != null ) _section = str;
      if( (str = _in.getValue("userid")) != null ) _userid = str;
      if( (str = _in.getValue("passwd")) != null ) _passwd = str;
      if( (_workDir = _in.getValue("workdir")) != null ) {
        dir = new File(_workDir);
        // A missing work directory is created, parent directories included.
        if( !dir.exists() ) dir.mkdirs(); 
      }
      if( (str = _in.getValue("compress")) != null )
        if( str.toLowerCase().equals("yes") ) _compress = 1;
      if( (str = _in.getValue("maxtime")) != null ) _waitTime = Integer.parseInt(str);
      if( (str = _in.getValue("lbctype")) != null ) _lbcType = Integer.parseInt(str);
      if( (str = _in.getValue("lbctimes")) != null ) _lbcTimes = Integer.parseInt(str);
      if( (str = _in.getValue("lbcload")) != null ) _lbcLoad = Integer.parseInt(str);
      _webTempDir = _in.getValue("webtempdir");
    }
  }
  catch(Exception e) {
    e.printStackTrace();
    System.out.println("yscliProc:initProc() exception!");
    retcode = -9;
  }
  return(retcode);
 }

}
