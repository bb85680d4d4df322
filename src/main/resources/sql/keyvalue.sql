-- Tables of the key/value store (IKeyValueMapper, mapper/KeyValueMapper.xml), created when absent.

-- Configuration items: key (e.g. EnableUnstableExport, ponExportValue, a saved table layout's name),
-- value text and last update time (epoch ms).
CREATE TABLE IF NOT EXISTS tbl_key_value (
    attr_name VARCHAR(255) PRIMARY KEY,
    attr_value VARCHAR,
    update_time BIGINT
);

-- ONTs by location: location is "<oltIp>/<frame/slot/port>/<ontId>", read by the location prefix
-- "<oltIp>/<frame/slot/port>/"; uuid is the ONT's numeric resource id, parent_port_name its PON port
-- name (e.g. "GPON 0/1/2"), format_source "<frame/slot/port>/<ontId>", ranging its distance in metres.
CREATE TABLE IF NOT EXISTS ont_info (
    uuid BIGINT,
    location VARCHAR,
    format_source VARCHAR,
    ranging VARCHAR,
    parent_port_name VARCHAR,
    onu_id VARCHAR
);
