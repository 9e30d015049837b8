-- part 9: connector: the database of another system (Sybase / SQL Server) as the peer-database
-- stand-in serves it (stubs/peerdb: H2 in MSSQLServer mode); its tables and procedures.
CREATE TABLE IF NOT EXISTS PEER_CUST_USER (
  CUST_ID VARCHAR(30) NOT NULL,
  USER_NAME VARCHAR(255),
  SERVICE_NBR VARCHAR(60)
);
CREATE ALIAS IF NOT EXISTS SP_QRY_USERINFO FOR "peerdb.PeerProcs.qryUserInfo";
