/*
 * Holds one shared string constant, DATABASE_NOT_BIND, for other classes to reference.
 */
package cn.selnorex;

/**
 * Description: 公共参数类
 */
public interface PublicConstantSP {

    String DATABASE_NOT_BIND = "iting_not_bind";
}
