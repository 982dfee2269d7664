/*
 * Background thread that polls the hosts held by yscliSel. Each round it connects to each host at
 * _nsPortNo and sends one ysadexData, with a fresh transaction ID in slot 0 and the request from
 * initProc in slot 1. It reads back a ysadexData whose slot 1 holds an ysadexList. A good reply
 * stores that list in yscliSel and marks the host active, while a failed exchange marks it
 * inactive. The thread starts in the constructor and runs until term or an exception sets
 * _stopFlag.
 */
package brisazo.ysoncli;

import brisazo.ysapldata.ysadcmReqd;
import brisazo.ysapldata.ysadexData;
import brisazo.ysapldata.ysadexHdr;
import brisazo.ysapldata.ysadexInf;
import brisazo.ysapldata.ysadexList;
import brisazo.yscommon.yscmTcpCli;
import brisazo.yscommon.yscmlgFunc;

public class yscliLbc extends Thread {
  private static final int   noCompress = 0;
  private static final int   waitTime = 20;
  /**
   * Milliseconds between rounds that also poll inactive hosts.
   */
  private static final int   retryTime = 180000;

  private String             _name = null;
  private yscliSel           _sel = null;
  private yscmlgFunc         _lg = null;
  private int                _lbcTimes = 0;
  private int                _nsPortNo = 0;
  private yscmTcpCli         _tc = new yscmTcpCli();
  private String             _localHost = null;
  private int                _seqNo = 0;
  private String             _lbTranName = null;
  private ysadexData         _sendData = new ysadexData();
  private ysadexInf          _sndInf = new ysadexInf();
  private ysadcmReqd         _req = new ysadcmReqd(1);
  private ysadexData         _recvData = null;
  private long               _lastRetry = System.currentTimeMillis();
  /**
   * 0 while running; term sets 9, an exception -9 and a failed initProc -1. It is volatile so the
   * loop sees the value term writes from another thread.
   */
  private volatile int       _stopFlag = 0;

  public  yscliLbc(String name, yscliSel sel,
                   yscmlgFunc lg, int lbctimes, int portno) {
    super(name);
    _name = name;
    _sel = sel;
    _lg = lg;
    _lbcTimes = lbctimes;
    _nsPortNo = portno;
    // The thread starts once all fields are set, so callers don't call start.
    start();
  }

  public  void run() {
    String              onmsg = "cliLbc:("+_name+")";
    int                 sleeptime = 0;

    try {
      // The interval is derived from rounds per second: 4 gives 250 ms, 0 or less gives 1000 ms,
      // and 20 gives 50 ms, which is raised to the 100 ms floor.
      if (_lbcTimes <= 0) {
        sleeptime = 1000;
      } else {
        sleeptime = 1000 / _lbcTimes;
      }
      if (sleeptime <= 100) {
        sleeptime = 100;
      }
      _lg.putLog(onmsg+"activated, sleep time:", sleeptime);

      _stopFlag = this.initProc();
      while (_stopFlag == 0) {
        this.lbcProc();
        _sel.setLbcProc();
        // The sleep is skipped when a stop arrived during the round, so stopping doesn't wait a
        // further interval.
        if (_stopFlag == 0) {
          Thread.sleep(sleeptime);
        }
      }
      if (_tc != null) {
        _tc.term();
        _tc = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
      _lg.putLog(onmsg+"exception!!", -999);
      _stopFlag = -9;
    }
    _lg.putLog(onmsg+"terminated:", _stopFlag);
    _lg = null;
    _sel = null;
  }

  public void term() {
    _stopFlag = 9;
  }

  private int initProc() {
    int                retcode = 0;

    if (_tc.init(noCompress) != 0) {
      retcode = -1;
    } else {
      _localHost = _tc.getLocalHost();
      _lbTranName = _localHost + ".lbc.";

      _sendData.hdr = new ysadexHdr();
      _sendData.hdr.createObject();

      // 処理モード、要求種別の設定
      _sendData.procMode = 3;
      // Slot 1 holds the same request for every poll; only slot 0 changes per host.
      _req.setReqtype(2);
      this.setObject(1, _req);
    }
    return retcode;
  }

  private int lbcProc() {
    int               retcode = 0;
    int               code = 0;
    int               hostCounts = 0;
    String            hostname = null;
    ysadexList        exlist = null;
    long              curtime = System.currentTimeMillis();
    int               retryMode = 0;
    int               svrStatus = 0;

    try {
      // _lastRetry starts at construction, so the first round that includes inactive hosts comes
      // more than 180 seconds later.
      if (curtime > _lastRetry + retryTime) {
        _lastRetry = curtime;
        retryMode = 1;
      }

      hostCounts = _sel.getHostCounts();
      for (int i=0; i<hostCounts && _stopFlag==0; i++) {

        if ((hostname=_sel.getHostName(i)) == null) {
          break;
        }

        svrStatus = _sel.getSvrActive(i);
        // Active hosts (status 0) are polled every round; the others only in a retry round.
        if ((retryMode != 0) || (svrStatus == 0)) {
          code = 0;
          _recvData = null;
          // IDs run from 1 to 100000000 and then restart at 1, e.g. the local host plus ".lbc.1".
          if (_seqNo >= 100000000) {
            _seqNo = 0;
          }
          _sndInf.clTranId = _lbTranName + ++_seqNo;
          this.setObject(0, _sndInf);
          if (_tc.clConnect(hostname, _nsPortNo, waitTime) != 0) {
            code = -1;
          } else if (_tc.clSendObj(_sendData) != 0) {
            code = -2;
          } else if ((_recvData=(ysadexData)_tc.clRecvObj()) == null) {
            code = -3;
          }
          _tc.clClose();

          if (code != 0) {
            // The inactive message is logged only when a host that was active fails, not on each
            // failed retry.
            _sel.setSvrInactive(i);
            if (svrStatus == 0) {
              _lg.putLog("cliLbc:lbcProc()"+
                                  "inactive,hostName:"+hostname+",portNo:", _nsPortNo);
            }
          } else {
            exlist = (ysadexList) this.getObject(1);
            // A reply without a list is logged, and the host's state stays unchanged.
            if (exlist == null) {
              _lg.putLog("cliLbc:lbcProc() svList null", -999);
            } else {
              _sel.setExList(i, exlist);
              _sel.setSvrActive(i);
              if (svrStatus != 0) {
                _lg.putLog("cliLbc:lbcProc()"+
                                    "active,hostName:"+hostname+",portNo:", _nsPortNo);
              }
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      _lg.putLog("cliLbc:lbcProc() exception!!", -999);
      _stopFlag = -9;
    }
    return retcode;
  }

  private void setObject(int no, Object obj) {
    _sendData.hdr.putupObject(no, obj);
  }

  private Object getObject(int no) {
    Object r = null;
    if (_recvData != null && _recvData.hdr != null) {
      r = _recvData.hdr.getdnObject(no);
    }
    return r;
  }
}
