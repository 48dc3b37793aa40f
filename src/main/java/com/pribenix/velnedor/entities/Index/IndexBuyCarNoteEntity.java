package com.pribenix.velnedor.entities.Index;

/**
 * 旧版首页购车笔记 (api/Recommend/GetRecommendPurchaseNoteList)
 */
public class IndexBuyCarNoteEntity {
}
