/*
 * Keeps one process-wide pool of yscliSvr connections in static fields that every yscliMgr
 * instance shares. The first successful init reads the definition file, opens the log and connects
 * the configured number of servers, and later inits only raise a user count. Callers borrow a
 * server with getCliSvr and give it back with freeCliSvr; both go through the synchronized
 * connectMgr, which flips a busy flag for each slot. Each init should be matched by one term, and
 * the term that brings the count to zero ends every server and the log.
 */
package brisazo.ysoncli;

import brisazo.yscommon.yscminProc;
import brisazo.yscommon.yscmlgFunc;

public class yscliMgr {
/**
 * Size of both slot arrays; _conCounts indexes them, so the configured connection count is
 * meaningful only up to this value.
 */
static final private int _maxConnection = 64;
static final private int _defConnection = 16;
/**
 * Number of tries getCliSvr makes, one second apart, before it gives up, so a caller waits about
 * 32 seconds at most.
 */
static final private int _retryCounts   = 32;

/**
 * Number of slots in use. It comes from the connect key, stays 16 when the key is absent, and is
 * raised to 1 when the key is zero or negative.
 */
static private int _conCounts       = _defConnection;
/**
 * Number of users sharing the pool; term lowers it and purgeCon releases everything once it is
 * zero or below.
 */
static private int _loginCounts     = 0;
static private boolean _conFlag     = false; 
static private yscliSvr[] _cs       = null;
/**
 * Busy flag for each slot, where 0 means free and 1 means lent out; only connectMgr changes it
 * while the pool is up.
 */
static private int[] _freeSvr       = null;
static private yscmlgFunc _lg       = null;
/**
 * putLog threshold: a numbered message is written only when its number is at most this value.
 */
static private int _lgLevel         = 3000;
static private int _lgTrace         = 0;
static private int _lgInfo          = 0;
static private int _lgError         = 1;


public int init(String defFile, String cliName) {
  // Locks on the class because all the state is static; a lock on the instance would not stop two
  // instances from building the pool at the same time.
  synchronized( yscliMgr.class ) {
     int fret = 0;
     yscminProc in = null;

     try {
        _loginCounts++;

        if( !_conFlag ) {
          _cs = new yscliSvr[_maxConnection];
          _freeSvr = new int[_maxConnection];
          in = new yscminProc();
          if( in.init(defFile,cliName) != 0 ) {
              fret = -1;
              System.out.println("cliMgr: invalid input file(" + defFile + ")");
          }
          else if( logInit(in) != 0 ) fret = -2;
          else if( (fret = conProc(in,defFile,cliName)) != 0 ) {
            fret = -3;
            // the servers already connected are ended, not left behind
            for( int i=0; i<_maxConnection; i++ ) {
              if( _cs[i] != null ) _cs[i].term();
              _cs[i] = null;
            }
          }
          else {
            _conFlag = true;
            // Restarts the count at 1 so that increments left by earlier failed attempts, which
            // never reach this line, do not keep the pool open after the matching term.
            _loginCounts = 1;
          }

          in.term();
          in = null;
          if( _lg != null ) _lg.putLog("cliMgr:conProc() processed, conCounts:",_conCounts);
        }
     }
     catch(Exception e) {
       fret = -9;
     }

     if( _lg != null ) _lg.putLog("cliMgr:init() end:",fret);
     return(fret);
  }
 }

private int conProc(yscminProc in, String defFile, String cliName) {
   int retcode = 0;
   String str = null;
   int fret = 0;

   try {
     // A non-numeric value throws, so conProc returns -9, and init turns that into -3 and ends the
     // servers.
     if( (str = in.getValue("connect")) != null ) _conCounts = Integer.parseInt(str);
     if( _conCounts <= 0 ) _conCounts = 1;

     // A failing slot is left null and the loop goes on, so the code returned is that of the last
     // failure, and init then rejects the whole pool.
     for( int i=0; i<_conCounts; i++ ) {
       _cs[i] = new yscliSvr();
       if( (fret = _cs[i].noinit(i,defFile,cliName)) != 0 ) {
         _lg.putLog("cliMgr:cs.init() failed:",fret);
         retcode = -1;
         _cs[i] = null;
       }
       else if( (fret = _cs[i].connect()) != 0 ) {
         _lg.putLog("cliMgr:cs.connect() failed:",fret);
         retcode = -2;
         _cs[i].term();
         _cs[i] = null;
       }
     }
   }
   catch(Exception e) {
     _lg.putLog("cliMgr:conProc() exception!!",-999);
     retcode = -9;
   }

   return(retcode);
 }


private int logInit(yscminProc in) {
  int retcode = 0;
  String str = null;
  int logMax = 0;

  try {
    if( (str = in.getValue("loglevel")) != null ) _lgLevel = Integer.parseInt(str);
    if( (str = in.getValue("logtrace")) != null )
      if( str.toUpperCase().equals("YES") ) _lgTrace = 1;
    if( (str = in.getValue("loginfo")) != null )
      if( str.toUpperCase().equals("YES") ) _lgInfo = 1;
    if( (str = in.getValue("logerror")) != null )
      if( str.toUpperCase().equals("NO") ) _lgError = 0;

    logMax = 2;
    if( (str = in.getValue("logmax")) != null ) logMax = Integer.parseInt(str);
    if( (str = in.getValue("logdir")) == null ) str = "log";

    _lg = new yscmlgFunc();
    if( _lg.init(str,"cliMgr_lg",logMax) != 0 ) {
      retcode = -1;
      System.out.println("cliMgr:logInit() failed, retcode:" + retcode);
    }
  }
  catch(Exception e) {
    retcode = -9;
  }

  return(retcode);
 }


// write a log entry
public void putLog(String msg, int no) {
  if( no == -999 ) {
    _lg.putLog(msg,-999);
  }
  else {
    // Example with the default level 3000: no=2000 is written and no=3500 is dropped, while -999
    // above skips the level check.
    if( _lgLevel >= no ) _lg.putLog(msg + ",",no);
  }
}

public void logTrace(String msg, int no) {
  if( _lgTrace != 0 ) {
    if( no == -999 ) _lg.putLog("(trc)" + msg,-999);
    else             _lg.putLog("(trc)" + msg + ",",no);
  }
}

public void logInfo(String msg, int no) {
  if( _lgInfo != 0 ) {
    if( no == -999 ) _lg.putLog("(inf)" + msg,-999);
    else             _lg.putLog("(inf)" + msg + ",",no);
  }
}

public void logError(String msg, int no) {
  if( _lgError != 0 ) {
    if( no == -999 ) _lg.putLog("(err)" + msg,-999);
    else             _lg.putLog("(err)" + msg + ",",no);
  }
}



public yscliSvr getCliSvr() {
  yscliSvr svr = null;

  try {
    int i;
    for( i=0; i<_retryCounts; i++ ) {
      // Passing null asks connectMgr for the first free slot; a null result means every slot is
      // busy, so the loop sleeps and tries again.
      svr = connectMgr(null);
      if( svr != null ) break;

      Thread.sleep(1000);
      _lg.putLog("cliMgr:getCliSvr() failed, retry",-999);
    }
  }
  catch(Exception e) {
    _lg.putLog("cliMgr:getCliSvr() exception!",-999);
    svr = null;
  }

  if( svr == null ) {
    _lg.putLog("cliMgr:getCliSvr() failed",-999);
  }

  return(svr);
}

public yscliSvr freeCliSvr(yscliSvr svr) {
  // Passing the server marks its slot free. connectMgr leaves its result null on this path, so the
  // return value is always null, and a server found in no slot changes nothing.
  return(connectMgr(svr));
}

/**
 * Static and synchronized, so lending and releasing run one at a time under the same class lock
 * that init and term take.
 */
private static synchronized yscliSvr connectMgr(yscliSvr svr) {
  yscliSvr retSvr = null;

  try {
    if( svr == null ) {
      for( int i=0; i<_conCounts; i++ ) {
        // Slots are scanned from index 0 each time, and the first free one is lent.
        if( _freeSvr[i] == 0 ) {
          _freeSvr[i] = 1;
          retSvr = _cs[i];
          break;
        }
      }
    }
    else {
      for( int i=0; i<_conCounts; i++ ) {
        if( _cs[i] == svr ) {
          _freeSvr[i] = 0;
          break;
        }
      }
    }
  }
  catch(Exception e) {
    _lg.putLog("cliMgr:get/freeCliSvr() exception!",-999);
    retSvr = null;
  }

  return(retSvr);
}

@Override
public void finalize() {
  if( _lg != null ) {
    _lg.putLog("cliMgr:finalize() process",-999);
  }
  purgeCon(); 
}

private static synchronized void purgeCon() {
  if( _loginCounts <= 0 ) {
    if( _conFlag == true ) {
      _loginCounts = 0;
      _conFlag     = false;

      if( _lg != null )
      { _lg.putLog("cliMgr:purgeCon() processing",-999); }
        
      for( int i=0; i<_conCounts; i++ ) {
        if( _cs[i] != null )
        { _cs[i].term(); }
        _cs[i] = null;
      }

      if( _lg != null ) {
        _lg.term();
        _lg = null;
      }
      _cs = null;
      _freeSvr = null;
    }
  }
}

public void term() {
  synchronized( yscliMgr.class ) {
    _lg.putLog("cliMgr:term() processing",-999);
    // Example: two inits give a count of 2. The first term leaves 1 and nothing is released; the
    // second reaches 0, and purgeCon ends the pool.
    _loginCounts--;
    // the last user's term releases the connections and the log
    purgeCon();
  }
}

}
