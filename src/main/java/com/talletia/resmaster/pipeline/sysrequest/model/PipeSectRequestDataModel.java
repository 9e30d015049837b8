/*
 * Carries one row of pipe section usage: project, pipeline, section id and name, an integer
 * length, and public hole counts (total, used, free, bad) with a used rate and a note. Both
 * constructors fill only the identifying fields and the length. The counts and rate stay at 0
 * until the caller assigns them directly, and the shorter constructor leaves the note null. Print
 * writes the row on one line of standard output.
 */
package com.talletia.resmaster.pipeline.sysrequest.model;

public class PipeSectRequestDataModel {

    public String ProjectName;

    public String PipeLineName;

    public String PipeSectID;

    public String PipeSectName;

    public int PipeSectLength;

    public int PipeHoleCount;

    public int PipeHoleUsedCount;

    public int PipeHoleFreeCount;

    public int PipeHoleBadCount;

    /**
     * Nothing here derives the rate from the counts; callers assign it. Being an int, it cannot
     * hold a fractional rate such as 37.5.
     */
    public int PipeHoleUsedRate;

    public String PipeSectNote;

    public PipeSectRequestDataModel(String projectName,
            String PipeLineName,
            String PipeSectID,
            String PipeSectName,
            int PipeSectLength)
    {
        ProjectName = projectName;
        this.PipeLineName = PipeLineName;
        this.PipeSectID = PipeSectID;
        this.PipeSectName = PipeSectName;
        this.PipeSectLength = PipeSectLength;

    }

    /**
     * Same as the five-argument constructor but also sets the note. That note is the only
     * difference between the two.
     */
    public PipeSectRequestDataModel(String projectName,
            String PipeLineName,
            String PipeSectID,
            String PipeSectName,
            int PipeSectLength,
            String PipeSectNote)
    {
        ProjectName = projectName;
        this.PipeLineName = PipeLineName;
        this.PipeSectID = PipeSectID;
        this.PipeSectName = PipeSectName;
        this.PipeSectLength = PipeSectLength;
        this.PipeSectNote = PipeSectNote;
    }

    /**
     * Omits PipeSectID and PipeSectLength. A null name or note prints as the text null.
     */
    public void Print()
    {
        System.out.println("project: " + ProjectName +
            "        Pipeline: " + PipeLineName +
            "        PipeSect: " + PipeSectName +
            "        PipeHoleCount: " + PipeHoleCount +
            "        PipeHoleUsedCount: " + PipeHoleUsedCount +
            "        PipeHoleFreeCount: " + PipeHoleFreeCount +
            "        PipeHoleBadCount: " + PipeHoleBadCount +
            "        PipeHoleUsedRate: " + PipeHoleUsedRate +
            "        PipeSectNote: " + PipeSectNote);
    }

    public static void main(String[] args) {

    }

}
