package stubsvr;

import java.io.File;
import java.io.RandomAccessFile;

import brisazo.ysapldata.ysadFile;
import brisazo.ysapldata.ysadcmReqd;
import brisazo.ysapldata.ysadcmResp;
import sample1.com.samdtReqd;
import sample1.com.samdtResp;

/**
 * Stand-in for the service server (not this project's code): ysapOnTime and samonsvEcho answer
 * with the data they were sent; ysapFilex stores and serves files in chunks.
 */
public class stBasic {
  static final int maxDataSize = 32768;

  static ysadcmResp onTime(Object o) {
    ysadcmReqd req = (ysadcmReqd) o;
    ysadcmResp resp = new ysadcmResp(req.getDataCounts());

    for( int i = 0; i < req.getDataCounts(); i++ ) resp.setData(i, req.getData(i));
    return(resp);
  }

  static samdtResp echo(Object o) {
    samdtReqd req = (samdtReqd) o;
    samdtResp resp = new samdtResp(req.getDataCounts());

    for( int i = 0; i < req.getDataCounts(); i++ ) resp.setData(i, req.getData(i));
    return(resp);
  }

  /** upDown 0: write the chunk at procSize; 1: answer the chunk at procSize and the next procSize. */
  static ysadFile filex(stSvr svr, Object o) {
    ysadFile req = (ysadFile) o;
    ysadFile resp = new ysadFile();
    File file = svr.file(req.remotePath, req.remoteFile);

    resp.procSize = req.procSize;
    try {
      if( req.upDown == 0 ) {
        file.getParentFile().mkdirs();
        try( RandomAccessFile f = new RandomAccessFile(file, "rw") ) {
          if( req.procSize == 0 ) f.setLength(0);
          f.seek(req.procSize);
          f.write(req.data, 0, req.dataSize);
        }
        resp.endFlag = req.endFlag;
      } else {
        try( RandomAccessFile f = new RandomAccessFile(file, "r") ) {
          long len = Math.min(maxDataSize, Math.max(0, f.length() - req.procSize));
          resp.data = new byte[(int) len];
          f.seek(req.procSize);
          f.readFully(resp.data);
          resp.dataSize = (int) len;
          resp.procSize = req.procSize + len;
          resp.endFlag = ( resp.procSize >= f.length() ) ? 1 : 0;
        }
      }
    } catch( Exception e ) {
      resp.result = -1;
      resp.endFlag = 1;
      resp.dataSize = 0;
    }
    return(resp);
  }
}
