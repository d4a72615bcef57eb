package cn.selnorex.presenter.interfaces;

import cn.selnorex.sp.interfaces.PMSPCall;

/**
 * The stored values as the screens and presenters see them: the same members as the preference
 * module's PMSPCall.
 */
public interface PVSPCall extends PMSPCall {
}
