/*
 * Sends a sample request to the samonsvEcho service through the yscliSvr and returns the reply.
 * The request goes into object slot 1 before execute, and the reply is read back from that same
 * slot afterward.
 */
package sample1.cli;

import brisazo.ysoncli.yscliSvr;
import sample1.com.samdtReqd;
import sample1.com.samdtResp;

public class samonclEcho {

  public samdtResp onclEcho(yscliSvr svr, samdtReqd reqdata) {
    final String bnm = "samonclEcho:";
    int fret = 0;
    samdtResp rspdata = null;

    svr.logTrace(bnm + "onclEcho() begin",-999);

    svr.setObject(1,reqdata);

    if( (fret = svr.execute("samonsvEcho")) != 0 ) {
      svr.logTrace(bnm + "onclEcho() svr.execute() abnormal",fret);
    } else if( (rspdata = (samdtResp)svr.getObject(1)) == null ) {
      svr.logTrace(bnm + "onclEcho() svr.execute() null",-999);
    } else {
      svr.logTrace(bnm + "onclEcho() svr.execute() normal",-999);
    }
    // execute失敗または応答無しの場合はnull。
    return rspdata;
  }
}
