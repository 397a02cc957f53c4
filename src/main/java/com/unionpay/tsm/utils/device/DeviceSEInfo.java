package com.unionpay.tsm.utils.device;

/**
 * 获取SE信息接口
 */
public interface DeviceSEInfo {

    /**
     * 获取设备厂商信息
     *
     * @return 成功返回厂商信息
     * 失败返回""
     */
    String getVendor();

    /**
     * 获取设备70T/80T信息
     *
     * @return 如果为80T返回true，其他返回false
     */
    boolean is80T();

    /**
     * 获取设备是否是银联QR码产品
     *
     * @return 如果是QR产品返回true，其他返回false
     */
    boolean isQRProduct();

    /**
     * 获取设备SE信息
     *
     * @return 成功返回设备SE信息
     * 失败返回""
     */
    String getSeInfo();

    /**
     * 获取SE信息中的Manufacturer
     */
    String getSEManufacturer();

}
