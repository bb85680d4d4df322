-- Stand-in data (outside code): the inventory service's resources, created when absent.
-- One table per resource type: inv_<type name in lower case> (ResTypeIdEnum.getName(), or the
-- literal "PONUNI"); its columns are the attribute names that the *NameIdEnum.getName() return.
-- Every attribute is text (VARCHAR), as the inventory returns it.

-- NE (OLT, BRAS, ...): NeNameIdEnum
CREATE TABLE IF NOT EXISTS inv_ne (uuid VARCHAR, commonUuid VARCHAR, showName VARCHAR, ipAddress VARCHAR,
    deviceRole VARCHAR, typeId VARCHAR, productName VARCHAR, productVersion VARCHAR,
    area1 VARCHAR, area2 VARCHAR, area3 VARCHAR);

-- ACCESS_NE: the access network elements, here every NE
CREATE VIEW IF NOT EXISTS inv_access_ne AS SELECT * FROM inv_ne;

-- ONU (ONT): OnuNameIdEnum, plus parentPortName and status (perf-inventory properties 1030, status)
CREATE TABLE IF NOT EXISTS inv_onu (uuid VARCHAR, resInsId VARCHAR, devID VARCHAR, ipName VARCHAR,
    formatSource VARCHAR, parentPortName VARCHAR, ONUID VARCHAR, ifIndex VARCHAR, showName VARCHAR,
    aliasNameList VARCHAR, sn VARCHAR, loid VARCHAR, password VARCHAR, onuType VARCHAR,
    softwareVersion VARCHAR, manufacturer VARCHAR, opticalModuleType VARCHAR, opticsModuleSubtype VARCHAR,
    ontNniType VARCHAR, ontLastNniType VARCHAR, ranging VARCHAR, ontUpFec VARCHAR, ponDownFec VARCHAR,
    createTime VARCHAR, status VARCHAR);

-- PON port (ResTypeIdEnum.PON and the literal "PONUNI"): PonNameIdEnum, plus devIP
CREATE TABLE IF NOT EXISTS inv_ponuni (uuid VARCHAR, devID VARCHAR, devIP VARCHAR, showName VARCHAR,
    ifIndex VARCHAR, opticalModuleType VARCHAR, opticsModuleSubtype VARCHAR, status VARCHAR);

-- Termination points, CTP (ports) and FTP (trunks): TpNameIdEnum
CREATE TABLE IF NOT EXISTS inv_ctp (uuid VARCHAR, commonUuid VARCHAR, devID VARCHAR, devUUID VARCHAR,
    ipAddress VARCHAR, showName VARCHAR, nativeShowName VARCHAR, portIfIndex VARCHAR, ifSpeed VARCHAR,
    source VARCHAR, ltpRole VARCHAR);
CREATE TABLE IF NOT EXISTS inv_ftp (uuid VARCHAR, commonUuid VARCHAR, devID VARCHAR, devUUID VARCHAR,
    ipAddress VARCHAR, showName VARCHAR, nativeShowName VARCHAR, portIfIndex VARCHAR, ifSpeed VARCHAR,
    source VARCHAR, ltpRole VARCHAR);

-- VRRP: VrrpNameIdEnum
CREATE TABLE IF NOT EXISTS inv_vrrp (commonUuid VARCHAR, devID VARCHAR, devUUID VARCHAR, ifIndex VARCHAR,
    showname VARCHAR, operState VARCHAR);

-- Interface VLANs: InfVlanNameIdEnum
CREATE TABLE IF NOT EXISTS inv_infvlan (devUUID VARCHAR, ifIndex VARCHAR, memberPortList VARCHAR,
    ipAddress VARCHAR);

-- Topology links (DiscoveryQuery): linkType is a LinkTypeEnum name (normalLink, abnormalLink),
-- the other columns are TopoLinkFiledEnum.getName()
CREATE TABLE IF NOT EXISTS inv_topolink (linkType VARCHAR, uuid VARCHAR, aend VARCHAR, aendme VARCHAR,
    zend VARCHAR, zendme VARCHAR, showName VARCHAR, endType VARCHAR, createTime VARCHAR, updateTime VARCHAR);

-- Relations (QueryInventoryUtil.queryRelByResIds): relType is RelationResTypeIdEnum.getName() (FTP),
-- the other columns are LinkNameIdEnum names; DST_RESTYPE holds RelationResTypeIdEnum.getResTypeId() (CTP)
CREATE TABLE IF NOT EXISTS inv_relation (relType VARCHAR, SRCRESID VARCHAR, DSTRESID VARCHAR,
    DST_RESTYPE VARCHAR);
