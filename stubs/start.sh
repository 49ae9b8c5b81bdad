#!/usr/bin/env bash
# Console start of the stand-in Bukkit server with NoobResponse, beside the update server replacement
# on 127.0.0.1:8989, to which stubs/hosts points updates.example. Reads chat and commands from standard input.
cd "$(dirname "$0")/.."
python3 -m http.server 8989 --bind 127.0.0.1 --directory stubs/update-server >/dev/null 2>&1 &
trap "kill $!" EXIT
mvn -B -q package -DskipTests dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >&2 || exit 1
java -Djdk.net.hosts.file=stubs/hosts -Djava.util.logging.SimpleFormatter.format='[%4$s] [%3$s] %5$s%n' \
	-cp "target/classes:$(cat target/classpath.txt)" org.bukkit.Server
