/*
 * Sends text messages to a JMS queue that is found through JNDI. The constructor stores the
 * context factory class, the provider host and port, and the JNDI names of the connection factory
 * and the queue. sendMessage builds a new naming context on every call, creates the connection,
 * session and sender on first use, and reuses them afterward. After a naming or JMS failure the
 * cached objects are dropped, so the next call creates them again.
 */
package com.fentanix.is.ra.fnis;

import java.util.Hashtable;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class FN_IS_ISJMSQueue {

	    private QueueConnectionFactory connectionFactory = null;
	    private Queue queue = null;
	    private QueueSession session = null;
	    private QueueSender producer = null;
	    private Hashtable env = null;
	    private QueueConnection connection = null;
	    
	    /**
	     * These hold JNDI names, which are looked up on the first send instead of at construction.
	     */
	    private String qcf  = null;  
	    private String name_queue  = null;  
	    private String portNumber = null;
	    private String machineName = null;
	    private String appServerIntialContext= null;


		public FN_IS_ISJMSQueue(){

		}

	    public FN_IS_ISJMSQueue(String qcf,String name_queue,String portNumber,String machineName,String appServerIntialContext){
	      	this.qcf 					= qcf;
	      	this.name_queue  				= name_queue;
	      	this.machineName 				= machineName;
	      	this.portNumber 				= portNumber;
	      	this.appServerIntialContext	= appServerIntialContext;
	    }

	    
	    

	    public void sendMessage(String txtMsg) throws JMSException, NamingException {

	    	  this.env = new Hashtable();
	    	  
	    	  env.put(InitialContext.INITIAL_CONTEXT_FACTORY, appServerIntialContext);
	    	  env.put(InitialContext.PROVIDER_URL, "http://" + machineName + ":" + portNumber);
	    	  
	    	  Context jndiContext = new InitialContext(env);

	        try {
	        	// Look up the factory and queue only when not yet set up or after a failure
	        	if (this.connectionFactory == null & this.queue == null){
	        		
	        		
	        		connectionFactory = (QueueConnectionFactory)jndiContext.lookup(this.qcf);
	        		connection = connectionFactory.createQueueConnection();
	        		// The session is non-transacted with automatic acknowledgement, so each send
	        		// takes effect without a commit.
	        		session = connection.createQueueSession(false,javax.jms.Session.AUTO_ACKNOWLEDGE);
	        		session.run();
	        		
	        		queue = (Queue)jndiContext.lookup(this.name_queue);
	        		
	        		producer = session.createSender(queue);
	        	}

	        	TextMessage s_message = session.createTextMessage(txtMsg);
	        	
	        
	        	producer.send(s_message);
	        	
	        }catch(javax.naming.NamingException ne) {
		          // Both failure paths clear the factory and the queue, which reopens the setup
		          // branch, and close the connection before rethrowing the original exception.
		          connectionFactory = null;
		          queue = null;
		          closeConnection();
		          throw ne;
		        } catch(JMSException je) {
		          connectionFactory = null;
		          queue = null;
		          closeConnection();
		          throw je;
		        } finally {
		          // The naming context is closed after every call, whether the send succeeded or
		          // failed. A close error is ignored so that it cannot replace the exception
		          // already being thrown.
		          try {
		            jndiContext.close();
		          } catch(NamingException ce) {
		          }
		        }
	      
	    }      

	    /**
	     * Closes the connection, ignoring any error from the close, and clears the connection,
	     * session and sender; callers clear the factory and queue themselves.
	     */
	    private void closeConnection() {
	    	if (connection != null) {
	    		try {
	    			connection.close();
	    		} catch(JMSException ce) {
	    		}
	    	}
	    	connection = null;
	    	session = null;
	    	producer = null;
	    }
}
