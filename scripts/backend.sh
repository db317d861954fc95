#!/bin/bash
# Starts the backend stand-in (stubs/backend/Backend.java) on 127.0.0.1:80 and :443, after writing the setting
# that sends the app to it: target/net/hosts (every host name the sources name -> 127.0.0.1) and
# target/net/backend.p12 (a self-signed certificate for those names, the server's key store and the clients'
# trust store). pom.xml's Surefire argLine points the JVM at both. Needs root for ports 80/443.
# Usage: scripts/backend.sh [start|stop]
cd "$(dirname "$0")/.."
NET=target/net; mkdir -p $NET
if [ "${1:-start}" = stop ]; then
  [ -f $NET/pid ] && kill "$(cat $NET/pid)" 2>/dev/null; rm -f $NET/pid
  for i in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null || exit 0; sleep 0.1; done; exit 0
fi
HOSTS=$(grep -rhoE 'https?://[A-Za-z0-9.-]+' src/main/java stubs | sed 's|.*://||' | sort -u)
{ echo "127.0.0.1 localhost $(hostname)"; for h in $HOSTS; do echo "127.0.0.1 $h"; done; } > $NET/hosts
SAN="dns:localhost,ip:127.0.0.1$(for h in $HOSTS; do printf ',dns:%s' "$h"; done)"
[ -f $NET/backend.p12 ] || keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 \
  -dname CN=backend -ext "SAN=$SAN" -storetype PKCS12 -keystore $NET/backend.p12 \
  -storepass changeit -keypass changeit >/dev/null 2>&1
(exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null && { echo "backend already running"; exit 0; }
GSON=$(find ~/.m2/repository/com/google/code/gson/gson/2.8.9 -name 'gson-2.8.9.jar' | head -1)
nohup java -cp "$GSON" stubs/backend/Backend.java stubs/backend/data.json $NET/backend.p12 > $NET/backend.log 2>&1 &
echo $! > $NET/pid
for i in $(seq 150); do (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null && { echo "backend up (log: $NET/backend.log)"; exit 0; }; sleep 0.2; done
echo "backend did not start:"; cat $NET/backend.log; exit 1
