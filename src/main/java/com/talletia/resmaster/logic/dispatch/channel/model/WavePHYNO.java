/*
 * Pairs a wave channel number with a usage count, so that channels sort by count in ascending
 * order while equality compares only the channel number.
 */
package com.talletia.resmaster.logic.dispatch.channel.model;

public class WavePHYNO  implements Comparable
{
	/*
	 * 构造函数：传入参数为波道针对传输段的波道序号、Max_NOCount，用于对波道进行排序
	 */
	public WavePHYNO(){}
	public WavePHYNO(int phyno, int noCount)
	{
		this.PHY_NO = phyno;
		this.NO_Count = noCount;
	}
	
	public int getPHYNo()
	{
		return this.PHY_NO;
	}
	
	public int getNOCount()
	{
		return this.NO_Count;
	}
	
	public void setNOCount(int newcount)
	{
		this.NO_Count = newcount;
	}
	//按使用频率排序
	public int compareTo(Object o){
		// The cast means an argument of any other type throws ClassCastException.
		WavePHYNO phy = (WavePHYNO)o;
		return this.NO_Count-phy.getNOCount();
	}
	public boolean equals(Object o)
	{
		if (o instanceof WavePHYNO)
		{
			if (((WavePHYNO)o).getPHYNo() == this.PHY_NO)
				return true;
			return false;
		}
		return super.equals(o);
	}
	private int PHY_NO;	//波道序号
	private int NO_Count;//波道在传输段中的从小的网元到大的网元使用频率
	
}
