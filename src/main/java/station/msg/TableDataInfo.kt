package station.msg

/** A page of station messages (/v2/stationMsg/list/{identityId}); nothing in it is read. */
class TableDataInfo
