/*
 * Serializable job response of a result code, the job id and a job name; the ints start 0 and the
 * name null until set.
 */
package brisazo.ysapldata;

import java.io.Serializable;

/**
 * ジョブ応答。
 */
public class ysadrbResp implements Serializable {
  private int result = 0;
  private int jobid = 0;
  private String jobname = null;

  public int getResult() { return result; }
  public void setResult(int no) { result = no; }
  public int getJobid() { return jobid; }
  public void setJobid(int no) { jobid = no; }
  public String getJobname() { return jobname; }
  public void setJobname(String str) { jobname = str; }
}
