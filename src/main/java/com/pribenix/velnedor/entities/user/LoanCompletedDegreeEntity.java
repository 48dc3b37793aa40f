/*
 * Holds a single float degree value, which reads 0.0 until setDegree is called.
 */
package com.pribenix.velnedor.entities.user;

public class LoanCompletedDegreeEntity {

    private float degree;

    public float getDegree() {
        return degree;
    }

    public void setDegree(float degree) {
        this.degree = degree;
    }

}
