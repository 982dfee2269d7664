/*
 * Runs the server-side step "ysapOnTime" through a yscliSvr, passing the request in and reading
 * the response back at index 1.
 */
package brisazo.ysaplcl;

import brisazo.ysapldata.ysadcmReqd;
import brisazo.ysapldata.ysadcmResp;
import brisazo.ysoncli.yscliSvr;

public class ysclOnTime {

  public ysadcmResp clOnTime(yscliSvr svr,ysadcmReqd reqdata ) {
    final String bnm = "ysclOnTime:";
    int fret = 0;
    ysadcmResp rspdata = null;

    svr.logTrace(bnm + "clOnTime() begin",-999);

    svr.setObject(1,reqdata);

		// Any nonzero result skips the read, so null comes back both on failure and on a missing
		// response.
		if( (fret = svr.execute("ysapOnTime")) != 0 ) {
      svr.logTrace(bnm + "clOnTime() svr.execute() abnormal",fret);
		} else {
			if( (rspdata = (ysadcmResp)svr.getObject(1)) == null ) {
        svr.logTrace(bnm + "clOnTime() svr.execute() null",-999);
			} else {
        svr.logTrace(bnm + "clOnTime() svr.execute() normal",-999);
			}
		}
    return rspdata;
  }
}
