/*
 * A Serializable pair of district id and name, with Lombok accessors.
 */
package com.pribenix.velnedor.entities.Location;

import java.io.Serializable;

import lombok.Data;

/**
 * 区县 (ymc/base/district)
 */
@Data
public class DistrictEntity implements Serializable {
    private String id;
    private String name;
}
