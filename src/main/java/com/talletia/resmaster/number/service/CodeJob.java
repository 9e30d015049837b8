/*
 * A Quartz job run each time its trigger fires. It creates a fresh DepositDAO, runs
 * scanDespositionCode, and turns any failure into a JobExecutionException that carries only the
 * message.
 */
package com.talletia.resmaster.number.service;

import com.talletia.resmaster.number.dao.DepositDAO;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class CodeJob implements Job {

    public CodeJob() {
    }

    public void execute(JobExecutionContext context) throws JobExecutionException {
		DepositDAO dao = new DepositDAO ();
		try
		{
			System.out.println("Begin the logic business!") ;
			dao.scanDespositionCode();
		}
		catch (Exception e)
		{
			throw new JobExecutionException(e.getMessage()) ;
		}
    }
}
