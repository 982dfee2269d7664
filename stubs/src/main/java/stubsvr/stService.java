package stubsvr;

import brisazo.ysapldata.ysadexInf;

/**
 * Stand-in for the service server (not this project's code): one application service.
 * serve gets the request object of slot 1 and the ysadexInf of slot 0 (which it may change,
 * the reply carries it back), and returns the reply object of slot 1.
 */
public interface stService {
  Object serve(stSvr svr, ysadexInf inf, Object req) throws Exception;
}
