package com.pribenix.velnedor.entities.Index;

/**
 * 旧版首页数据 (api/index/getIndex)
 */
public class IndexDataEntity {
}
