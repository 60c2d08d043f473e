/*
 * Serves random paragraphs from the hindi_medium.txt asset, one paragraph per line. The
 * constructor reads the file once to count its lines into paragraphCount. Each nextParagraph call
 * reopens the asset, skips a random number of lines, keeps the next line as paragraph, and
 * refreshes words from it. nextParagraph relies on that count, so construction must finish first.
 */
package com.prinovik.typingtestmaster;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class HindiMediumParagraphLoader
{
    String paragraph = "default para ";
    AssetManager assets;
    Random  random =new Random();
    int paragraphCount;
    int randomIndex;
    Context context;
    InputStream inputStream;
    BufferedReader reader;



    public String nextParagraph()
    {

        // The result lies in 0..paragraphCount-1. A count of zero makes Random.nextInt throw
        // IllegalArgumentException, so the asset must hold at least one line.
        randomIndex=random.nextInt(paragraphCount);


        try
        {
            // The stream is opened afresh each time because the earlier reader was closed. If
            // anything here throws, paragraph keeps its previous value, initially "default para ".
            inputStream =assets.open("hindi_medium.txt");
            reader = new BufferedReader(new InputStreamReader(inputStream));

            // skip ahead to the randomly chosen line
            for (int i=0;i<randomIndex;i++)
            {

                try
                {
                    reader.readLine();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }

            }
            paragraph= reader.readLine();
            reader.close();


        }
        catch (Exception e)
        {

        }
        words =splitWords(paragraph);

       return paragraph;
    }



    ArrayList<String> words;

    /**
     * Splits on single spaces only, so "a  b " becomes [a, "", b]: two spaces produce an empty
     * word, and String.split removes trailing empties.
     */
    ArrayList<String> splitWords(String paragraph)
    {
        ArrayList<String> words = new ArrayList<>();
        String[] splitedwords = paragraph.split(" ");
        for(String word: splitedwords)
        {
            try
            {
              words.add(word);
            }
            catch (Exception e)
            {
                e.printStackTrace();

            }

        }

              return  words;
    }



    HindiMediumParagraphLoader(Context context)
    {

        this.context = context;

        try
        {
            assets = context.getAssets();

            inputStream =assets.open("hindi_medium.txt");

            reader  = new BufferedReader(new InputStreamReader(inputStream));

            // one paragraph per line
            while(reader.readLine()!=null)
            {

                paragraphCount++;

            }
            reader.close();

        }
        catch (Exception e)
        {

        }


    }

}
