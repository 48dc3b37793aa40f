package com.pribenix.velnedor.entities;

/**
 * 上传车辆照片请求体
 */
public class UploadPhotoEntity {
}
