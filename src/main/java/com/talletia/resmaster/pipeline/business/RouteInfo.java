/*
 * Holds three RouterQueryVO references: begin, pipe and end. The constructor starts each as an
 * empty VO, so getters return non-null values until a setter replaces one; setters accept null.
 */
package com.talletia.resmaster.pipeline.business;

public class RouteInfo
{
	public RouterQueryVO BeginRes;
	public RouterQueryVO PipeRes;
	public RouterQueryVO EndRes;

	public RouteInfo()
	{
		BeginRes = new RouterQueryVO();
		PipeRes = new RouterQueryVO();
		EndRes = new RouterQueryVO();
	}

	public RouterQueryVO getBeginRes()
	{
		return BeginRes;
	}

	public RouterQueryVO getPipeRes()
	{
		return PipeRes;
	}

	public RouterQueryVO getEndRes()
	{
		return EndRes;
	}

	public void SetBeginRes(RouterQueryVO pRouterQueryVO)
	{
		BeginRes = pRouterQueryVO;
	}

	public void SetPipeRes(RouterQueryVO pRouterQueryVO)
	{
		PipeRes = pRouterQueryVO;
	}

	public void SetEndRes(RouterQueryVO pRouterQueryVO)
	{
		EndRes = pRouterQueryVO;
	}

}
