-- Tables of the service server, with seed rows. Column order is fixed: the programs read
-- SELECT * rows by index. Times are yyyyMMddHHmmssSSS; status '0' waiting, '1' running, '2' ended.
-- Passwords are stored as the SHA-256 digest (lower-case hex) that yscmpswFunc.getPsw makes.

CREATE TABLE IF NOT EXISTS tbyscsuser (
  division VARCHAR(8) NOT NULL,
  userid   VARCHAR(16) NOT NULL PRIMARY KEY,
  passwd   VARCHAR(64) NOT NULL,
  email    VARCHAR(64) NOT NULL,
  section  VARCHAR(8) NOT NULL,
  auth     INTEGER NOT NULL,
  jauth    VARCHAR(16) NOT NULL,
  jinfo    VARCHAR(32) NOT NULL
);

CREATE TABLE IF NOT EXISTS tbyscsmenu (
  menuid VARCHAR(16) NOT NULL,
  pos    INTEGER NOT NULL,
  name   VARCHAR(32) NOT NULL,
  url    VARCHAR(64) NOT NULL,
  info   VARCHAR(64) NOT NULL,
  auth   INTEGER NOT NULL,
  jauth  VARCHAR(16) NOT NULL,
  PRIMARY KEY (menuid, pos)
);

CREATE TABLE IF NOT EXISTS tbyscsrbsub (
  jobid    INTEGER NOT NULL PRIMARY KEY,
  svrname  VARCHAR(16) NOT NULL,
  status   CHAR(1) NOT NULL,
  flag     CHAR(1) NOT NULL,
  division VARCHAR(8) NOT NULL,
  section  VARCHAR(8) NOT NULL,
  userid   VARCHAR(16) NOT NULL,
  jobc     CHAR(1) NOT NULL,
  jobn     VARCHAR(32) NOT NULL,
  pgm      VARCHAR(255) NOT NULL,
  code     VARCHAR(8) NOT NULL,
  it       VARCHAR(17) NOT NULL,
  st       VARCHAR(17) NOT NULL,
  et       VARCHAR(17) NOT NULL
);

CREATE TABLE IF NOT EXISTS tbyscsscsub (
  scrid    INTEGER NOT NULL PRIMARY KEY,
  svrname  VARCHAR(16) NOT NULL,
  status   CHAR(1) NOT NULL,
  flag     CHAR(1) NOT NULL,
  division VARCHAR(8) NOT NULL,
  section  VARCHAR(8) NOT NULL,
  userid   VARCHAR(16) NOT NULL,
  scrc     CHAR(1) NOT NULL,
  scrn     VARCHAR(32) NOT NULL,
  pgm      VARCHAR(255) NOT NULL,
  code     VARCHAR(8) NOT NULL,
  it       VARCHAR(17) NOT NULL,
  st       VARCHAR(17) NOT NULL,
  et       VARCHAR(17) NOT NULL
);

CREATE TABLE IF NOT EXISTS tbyscsprdata (
  prtid    INTEGER NOT NULL PRIMARY KEY,
  tranid   INTEGER NOT NULL,
  no       INTEGER NOT NULL,
  division VARCHAR(8) NOT NULL,
  section  VARCHAR(8) NOT NULL,
  userid   VARCHAR(16) NOT NULL,
  pn       VARCHAR(32) NOT NULL,
  prc      CHAR(1) NOT NULL,
  out      VARCHAR(128) NOT NULL,
  status   CHAR(1) NOT NULL,
  save     VARCHAR(8) NOT NULL,
  info     VARCHAR(64) NOT NULL,
  auth     INTEGER NOT NULL,
  jauth    VARCHAR(16) NOT NULL,
  time     VARCHAR(17) NOT NULL
);

MERGE INTO tbyscsuser KEY (userid) VALUES
  ('001', 'sampleuser', '442cbf3fdf0f24777036e660c32d6e4b5f7621231bff2754673c5a188a2f614a', 'sample@example.com', '001', 5, 'abcs*', 'sample'),
  ('001', 'ysuser01', '0be64ae89ddd24e225434de95d501711339baeee18f009ba9b4369af27d30d60', 'ysuser01@example.com', '001', 3, 'ab', 'user01'),
  ('001', 'ysuser02', '0be64ae89ddd24e225434de95d501711339baeee18f009ba9b4369af27d30d60', 'ysuser02@example.com', '001', 1, 'a', 'user02'),
  ('001', 'ysuser03', '0be64ae89ddd24e225434de95d501711339baeee18f009ba9b4369af27d30d60', 'ysuser03@example.com', '002', 2, 'abc', 'user03'),
  ('002', 'ysuser04', '0be64ae89ddd24e225434de95d501711339baeee18f009ba9b4369af27d30d60', 'ysuser04@example.com', '001', 4, 'abcs', 'user04'),
  ('002', 'ysuser05', '0be64ae89ddd24e225434de95d501711339baeee18f009ba9b4369af27d30d60', 'ysuser05@example.com', '002', 5, 'abcs*', 'user05'),
  ('002', 'ysuser06', '0be64ae89ddd24e225434de95d501711339baeee18f009ba9b4369af27d30d60', 'ysuser06@example.com', '003', 1, 'b', 'user06'),
  ('003', 'ysuser07', '0be64ae89ddd24e225434de95d501711339baeee18f009ba9b4369af27d30d60', 'ysuser07@example.com', '001', 2, 'c', 'user07'),
  ('003', 'ysuser08', '0be64ae89ddd24e225434de95d501711339baeee18f009ba9b4369af27d30d60', 'ysuser08@example.com', '002', 3, 'bc', 'user08'),
  ('003', 'ysuser09', '0be64ae89ddd24e225434de95d501711339baeee18f009ba9b4369af27d30d60', 'ysuser09@example.com', '003', 9, '*', 'user09'),
  ('002', 'ysuser10', '0be64ae89ddd24e225434de95d501711339baeee18f009ba9b4369af27d30d60', 'ysuser10@example.com', '003', 1, 'a', 'user10'),
  ('003', 'ysuser11', '0be64ae89ddd24e225434de95d501711339baeee18f009ba9b4369af27d30d60', 'ysuser11@example.com', '001', 2, 'ab', 'user11'),
  ('001', 'ysuser12', '0be64ae89ddd24e225434de95d501711339baeee18f009ba9b4369af27d30d60', 'ysuser12@example.com', '002', 3, 'abc', 'user12'),
  ('002', 'ysuser13', '0be64ae89ddd24e225434de95d501711339baeee18f009ba9b4369af27d30d60', 'ysuser13@example.com', '003', 4, 'b', 'user13'),
  ('003', 'ysuser14', '0be64ae89ddd24e225434de95d501711339baeee18f009ba9b4369af27d30d60', 'ysuser14@example.com', '001', 5, 'c', 'user14'),
  ('001', 'ysuser15', '0be64ae89ddd24e225434de95d501711339baeee18f009ba9b4369af27d30d60', 'ysuser15@example.com', '002', 1, 'a', 'user15'),
  ('002', 'ysuser16', '0be64ae89ddd24e225434de95d501711339baeee18f009ba9b4369af27d30d60', 'ysuser16@example.com', '003', 2, 'ab', 'user16'),
  ('003', 'ysuser17', '0be64ae89ddd24e225434de95d501711339baeee18f009ba9b4369af27d30d60', 'ysuser17@example.com', '001', 3, 'abc', 'user17'),
  ('001', 'ysuser18', '0be64ae89ddd24e225434de95d501711339baeee18f009ba9b4369af27d30d60', 'ysuser18@example.com', '002', 4, 'b', 'user18'),
  ('002', 'ysuser19', '0be64ae89ddd24e225434de95d501711339baeee18f009ba9b4369af27d30d60', 'ysuser19@example.com', '003', 5, 'c', 'user19'),
  ('003', 'ysuser20', '0be64ae89ddd24e225434de95d501711339baeee18f009ba9b4369af27d30d60', 'ysuser20@example.com', '001', 1, 'a', 'user20');

MERGE INTO tbyscsmenu KEY (menuid, pos) VALUES
  ('topm001', 1, 'echo',        'samEcho.do',    'echo test',        1, 'a'),
  ('topm001', 2, 'dblist',      'samDbDisp.do',  'table list',       2, 'a'),
  ('topm001', 3, 'dbupdate',    'samDbUpdate.do','table maintenance',3, 'b'),
  ('topm001', 4, 'page',        'samPage.do',    'table page',       3, 'c'),
  ('topm001', 5, 'print',       'samPrPrint.do', 'print form',       4, 'a'),
  ('topm001', 6, 'admin',       'admin.do',      'administration',   9, 's');

-- Job and script queues (ysapRbFunc, ysapScFunc): each status on its server; 17 zeros is a time
-- not yet reached, pgm is the program or script file followed by its data.
MERGE INTO tbyscsrbsub KEY (jobid) VALUES
  (1, 'rb1', '0', '0', '001', '001', 'ysuser01', 'a', 'JOB00001', 'pgm1 x', '', '20240401090000000', '00000000000000000', '00000000000000000'),
  (2, 'rb1', '1', '0', '001', '001', 'ysuser01', 'a', 'JOB00002', 'pgm2', '', '20240401090100000', '20240401090130000', '00000000000000000'),
  (3, 'rb1', '2', '0', '001', '002', 'ysuser03', 'b', 'JOB00003', 'pgm3 y z', '0', '20240401090200000', '20240401090230000', '20240401090500123'),
  (4, 'rb1', '0', '0', '002', '001', 'ysuser04', 'b', 'JOB00004', 'pgm4', '', '20240401090300000', '00000000000000000', '00000000000000000'),
  (5, 'rb1', '1', '0', '001', '001', 'ysuser01', 'a', 'JOB00005', 'pgm5', '', '20240401090400000', '20240401090410000', '00000000000000000'),
  (6, 'rb1', '2', '0', '001', '001', 'ysuser02', 'a', 'JOB00006', 'pgm6', '12', '20240401090500000', '20240401090510000', '20240401091000000');

MERGE INTO tbyscsscsub KEY (scrid) VALUES
  (1, 'sc1', '0', '0', '001', '001', 'sampleuser', 'a', 'SCR00001', 'scr1 x', '', '20240401100000000', '00000000000000000', '00000000000000000'),
  (2, 'sc1', '1', '0', '001', '001', 'sampleuser', 'a', 'SCR00002', 'scr2', '', '20240401100100000', '20240401100130000', '00000000000000000'),
  (3, 'sc1', '2', '0', '001', '002', 'ysuser03', 'b', 'SCR00003', 'scr3 y z', '0', '20240401100200000', '20240401100230000', '20240401100500123'),
  (4, 'sc1', '0', '0', '002', '001', 'ysuser04', 'b', 'SCR00004', 'scr4', '', '20240401100300000', '00000000000000000', '00000000000000000'),
  (5, 'sc1', '1', '0', '001', '001', 'sampleuser', 'a', 'SCR00005', 'scr5', '', '20240401100400000', '20240401100410000', '00000000000000000'),
  (6, 'sc1', '2', '0', '001', '001', 'ysuser02', 'a', 'SCR00006', 'scr6', '12', '20240401100500000', '20240401100510000', '20240401101000000');
