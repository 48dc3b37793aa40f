package com.pribenix.velnedor.entities;

import java.io.Serializable;

/**
 * 车品牌列表项
 */
public class SortEntity implements Serializable {
}
