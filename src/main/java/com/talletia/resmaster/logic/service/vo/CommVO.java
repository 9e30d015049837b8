package com.talletia.resmaster.logic.service.vo;

import com.talletia.resmaster.logic.dispatch.optroad.vo.CommonVO;

/**
 * 通用的 id/名称 值对象，即 optroad 的 CommonVO。
 */
public class CommVO extends CommonVO {
}
