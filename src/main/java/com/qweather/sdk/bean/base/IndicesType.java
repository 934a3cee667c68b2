package com.qweather.sdk.bean.base;

/**
 * @Desc: 可查询的天气生活指数
 * @Description: ALL对应"0"，查询所有指数类型。
 */
public enum IndicesType {
    /**
     * Each constant carries its code as a string, not as its ordinal. The declaration order does
     * not follow the codes, so use getCode() and never ordinal().
     */
    ALL("0"),//所有
    CW("2"),//洗车指数
    COMF("8"),//舒适度指数
    DRSG("3"),//穿衣指数
    FLU("9"),//感冒指数
    SPT("1"),//运动指数
    TRAV("6"),//旅游指数
    UV("5"),//紫外线指数
    AP("10"),//空气污染扩散条件指数
    AC("11"),//空调开启指数
    AG("7"),//过敏指数
    GL("12"),//太阳镜指数
    SK("17"),
    MU("13"),//化妆指数
    DC("14"),//晾晒指数
    PTFC("15"),
    FIS("4"),//钓鱼指数
    SPI("16");//防晒指数

    /**
     * The code is assigned once in the constructor and never changed after that.
     */
    private String code;

    IndicesType(String code) {
        this.code = code;
    }

    /**
     * Returns the string code for this index type, for example "0" for ALL and "17" for SK.
     */
    public String getCode() {
        return code;
    }
}
