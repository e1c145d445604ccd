#!/usr/bin/env bash
# Android support for a plain Maven build (no Gradle, no Android SDK).
#   tools/android.sh deps  - run before mvn (again whenever pom.xml dependencies change):
#       * installs a tiny Maven build extension that maps <type>aar</type> to a class-path .jar,
#       * locks every transitive version to the highest one requested (what Gradle does) in a BOM,
#       * fetches every AAR of the graph, installs its classes.jar as <artifactId>-<version>.jar
#         in the local repository, and extracts its res/ and manifest for aapt.
#   tools/android.sh aapt  - run by Maven (generate-sources): the compiled copy of the sources, R.java for the app and every library
#       package with one id space, target/android/resources.ap_, Robolectric's test_config.properties.
# Needs: JDK (jar), mvn, unzip, GNU sed/awk; for aapt: Debian packages aapt and android-framework-res.
# Extra mvn options (e.g. -Dmaven.repo.local=...) can be given in MVN_ARGS.
set -euo pipefail
cd "$(dirname "$0")/.."
A=.android
MVN="mvn -B ${MVN_ARGS:-}"
FW=/usr/share/android-framework-res/framework-res.apk
PLUGIN=org.apache.maven.plugins:maven-dependency-plugin:3.8.1

deps() {
  command -v aapt > /dev/null && [ -f $FW ] || { apt-get update -qq && apt-get install -y -qq aapt android-framework-res > /dev/null; }
  mkdir -p $A
  LR=$(cd $A && $MVN -q -Dstyle.color=never help:evaluate -Dexpression=settings.localRepository -DforceStdout | sed "s/\x1b\[[0-9;]*m//g")
  install_local() { # g a v file ext
    local d="$LR/${1//.//}/$2/$3"; mkdir -p "$d"; cp "$4" "$d/$2-$3.$5"
    grep -qs "^$2-$3.$5>=\$" "$d/_remote.repositories" || echo "$2-$3.$5>=" >> "$d/_remote.repositories"
  }
  pom() { echo "<project xmlns=\"http://maven.apache.org/POM/4.0.0\"><modelVersion>4.0.0</modelVersion><groupId>$1</groupId><artifactId>$2</artifactId><version>1</version><packaging>$3</packaging>$4</project>"; }
  # 1. build extension: type "aar" resolves to the .jar file and goes on the class path
  mkdir -p $A/ext/META-INF/plexus
  cat > $A/ext/META-INF/plexus/components.xml <<'EOF'
<component-set><components><component>
  <role>org.apache.maven.artifact.handler.ArtifactHandler</role><role-hint>aar</role-hint>
  <implementation>org.apache.maven.artifact.handler.DefaultArtifactHandler</implementation>
  <configuration><type>aar</type><extension>jar</extension><language>java</language><addedToClasspath>true</addedToClasspath></configuration>
</component></components></component-set>
EOF
  (cd $A/ext && rm -f ../ext.jar && jar cf ../ext.jar META-INF)
  pom local.android aar-as-jar jar "" > $A/ext.pom
  install_local local.android aar-as-jar 1 $A/ext.jar jar
  install_local local.android aar-as-jar 1 $A/ext.pom pom
  # 2. version lock: iterate until every artifact is pinned to the highest version anything asks for
  LOCK=$(sed '/<parent>/,/<\/parent>/d' pom.xml | sed -n 's:.*<artifactId>\(.*\)</artifactId>.*:\1:p' | head -1)-lock
  [ -f $A/lock.pom ] || pom local.android $LOCK pom "" > $A/lock.pom
  for i in 1 2 3 4 5 6 7 8; do
    install_local local.android $LOCK 1 $A/lock.pom pom
    if $MVN $PLUGIN:tree -Dverbose -DoutputFile="$PWD/$A/tree.txt" > $A/tree.log 2>&1; then src=$A/tree.txt
    elif grep -q 'Could not resolve version conflict' $A/tree.log; then src=$A/tree.log
    else cat $A/tree.log; exit 1; fi
    if grep 'The POM for .* is missing' $A/tree.log; then exit 1; fi
    # every g:a:type:version mentioned, plus "conflict with V" / "managed from V" (same g:a)
    sed -n 's/.*Could not resolve version conflict among//p; /^[|+\\ -]/p' $src | awk '{ line=$0; ga=""
        while (match(line, /[A-Za-z0-9_.-]+:[A-Za-z0-9_.-]+:[a-z-]+:(\[[0-9][^],]*|[0-9][A-Za-z0-9_.+-]*)/)) {
          split(substr(line, RSTART, RLENGTH), p, ":"); ga=p[1]":"p[2]; v=p[4]; sub(/^\[/, "", v); print ga, v
          line=substr(line, RSTART+RLENGTH) }
        if (ga != "" && match($0, /(conflict with|managed from) \[?[0-9][A-Za-z0-9_.+-]*/)) {
          v=substr($0, RSTART, RLENGTH); sub(/.* \[?/, "", v); print ga, v } }' \
      > $A/lock.raw
    # AndroidX poms carry Gradle's "same version for the whole group" constraints as <dependencyManagement>
    [ "$src" = $A/tree.txt ] && { grep -E '^[|+\\ -]+androidx\.' $A/tree.txt || true; } | sed -E 's/^[|+\\ -]+//; s/ .*//' \
      | awk -F: -v lr="$LR" '{g=$1; gsub(/\./, "/", g); print lr"/"g"/"$2"/"$(NF-1)"/"$2"-"$(NF-1)".pom"}' \
      | xargs -r awk '/<dependencyManagement>/{m=1} /<\/dependencyManagement>/{m=0}
          m && /<groupId>/ {gsub(/.*<groupId>|<\/groupId>.*/, ""); g=$0}  m && /<artifactId>/ {gsub(/.*<artifactId>|<\/artifactId>.*/, ""); a=$0}
          m && /<version>/ {gsub(/.*<version>\[?|\]?<\/version>.*/, ""); if (g ~ /^androidx\./ && $0 ~ /^[0-9]/) print g":"a, $0}' >> $A/lock.raw
    sort -k1,1 -k2,2V $A/lock.raw | awk '{m[$1]=$2} END {for (k in m) print k, m[k]}' | sort > $A/lock.new
    touch $A/lock.txt; sort -u $A/lock.txt $A/lock.new | sort -k1,1 -k2,2V \
      | awk '{m[$1]=$2} END {for (k in m) print k, m[k]}' | sort > $A/lock.merged
    if [ "$src" = $A/tree.txt ] && cmp -s $A/lock.merged $A/lock.txt; then break; fi
    mv $A/lock.merged $A/lock.txt
    pom local.android $LOCK pom "<dependencyManagement><dependencies>$(awk '{split($1,a,":"); printf "<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version></dependency>", a[1], a[2], $2}' $A/lock.txt)</dependencies></dependencyManagement>" > $A/lock.pom
    [ $i = 8 ] && { echo "version lock did not converge"; exit 1; }
  done
  # 3. the resolved AARs (selected nodes of the tree whose packaging is aar), in tree order
  grep -E '^[|+\\ -]+[a-z]' $A/tree.txt | sed -E 's/^[|+\\ -]+//; s/ .*//' \
    | awk -F: '!seen[$1":"$2]++ {print $1, $2, $3, $(NF-1), $NF}' > $A/nodes.txt
  : > $A/aars.txt
  while read -r g a t v s; do
    p="$LR/${g//.//}/$a/$v/$a-$v.pom"
    if [ "$t" = aar ] || grep -qs '<packaging>aar</packaging>' "$p"; then echo "$g $a $v $s" >> $A/aars.txt; fi
  done < $A/nodes.txt
  # 4. download the .aar files (a throw-away pom without the extension), install classes.jar as the jar
  mkdir -p $A/fetch
  pom local.android fetch pom "<dependencies>$(awk '{printf "<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>", $1, $2, $3}' $A/aars.txt)</dependencies>" > $A/fetch/pom.xml
  $MVN -q -f $A/fetch/pom.xml $PLUGIN:resolve > $A/fetch.log 2>&1 || { cat $A/fetch.log; exit 1; }
  rm -rf $A/aar; mkdir -p $A/aar; : > $A/libs.txt
  while read -r g a v s; do
    aar="$LR/${g//.//}/$a/$v/$a-$v.aar"; d=$A/aar/$g-$a; mkdir -p $d
    unzip -q -o "$aar" -x 'jni/*' 'lint.jar' -d $d 2>/dev/null || [ $? = 11 ]
    [ -f $d/classes.jar ] || (mkdir -p $d/empty && jar cf $d/classes.jar -C $d/empty .)
    if ls $d/libs/*.jar > /dev/null 2>&1; then  # merge bundled jars into the class jar
      mkdir -p $d/merged && for j in $d/classes.jar $d/libs/*.jar; do unzip -q -o "$j" -d $d/merged; done
      rm -f $d/classes.jar && jar cf $d/classes.jar -C $d/merged . && rm -rf $d/merged
    fi
    install_local "$g" "$a" "$v" $d/classes.jar jar
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
    if [ "$s" != test ] && [ -d $d/res ]; then echo "$d/res $pkg" >> $A/libs.txt; fi
  done < $A/aars.txt
  # Debian's aapt is aapt1 from Android 10 (API 29); make newer (aapt2-era) library resources digestible:
  # * drop resource folders for API > 29 (they use API 30+ framework attributes/colors/styles);
  # * an android:X attribute newer than API 29 (e.g. android:lStar, androidx.core >= 1.7) becomes a
  #   local attr "android_X" in declare-styleables, so R.styleable.*_android_X still exists for the
  #   library code (at run time it is simply never set), and its uses in XML/styles are dropped;
  # * <id> tags, formats re-declared on android: attrs, forward @id refs, <dimen> fractions, <macro>s.
  find $A/aar/*/res -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
  aapt dump resources $FW | sed -n 's/.* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > $A/fw-attrs.txt
  grep -rhoE 'name="android:[A-Za-z0-9_]+"| android:[A-Za-z0-9_]+=' $A/aar/*/res | sed -E 's/.*android://; s/[="]//g' \
    | sort -u | comm -23 - $A/fw-attrs.txt > $A/new-attrs.txt
  mkdir -p $A/compat-res/values
  { echo '<resources>'; sed 's/.*/  <attr name="android_&" format="reference|string|integer|boolean|color|float|dimension|fraction"\/>/' $A/new-attrs.txt; echo '</resources>'; } > $A/compat-res/values/compat.xml
  awk '{printf "s#<attr( format=\"[^\"]*\")? name=\"android:%s\"[^>]*/>#<attr name=\"android_%s\"/>#; s# android:%s=\"[^\"]*\"##g; /<item name=\"android:%s\">/d\n", $1, $1, $1, $1}' \
    $A/new-attrs.txt > $A/compat.sed
  sed -n -E 's#^ *<macro name="([^"]+)">(.*)</macro>.*#s|@macro/\1\\b|\2|g#p' $A/aar/*/res/values/*.xml \
    | sed 's/&/\\&/g' >> $A/compat.sed
  grep -rlE 'android:|<id |<macro |@macro/|"@id/|%p?</dimen>' $A/aar/*/res | xargs -r sed -i -E -f $A/compat.sed \
    -e 's#<id name="([^"]+)"/>#<item type="id" name="\1"/>#; /<macro /d; s#"@id/#"@+id/#g' \
    -e 's#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen">\2</item>#' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#; s#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#'
  echo "$A/compat-res" >> $A/libs.txt
  echo "android.sh: $(wc -l < $A/aars.txt) AARs, $(wc -l < $A/libs.txt) with resources, $(wc -l < $A/lock.txt) versions locked"
}

aapt_() {
  local out=target/android gen=target/generated-sources/r cfg=target/generated-test-resources/android
  rm -rf $out $gen && mkdir -p $out $gen $cfg/com/android/tools
  local args=() pkgs=""
  while read -r d pkg; do args+=(-S "$d"); [ -n "$pkg" ] && pkgs="$pkgs:$pkg"; done < $A/libs.txt
  [ -d src/main/assets ] && args+=(-A src/main/assets)
  # the app's own modules that the code names R by (com.fenlator.utils.R, top.lanrolia.common.R, ...)
  pkgs="$pkgs:com.fenlator.baselib:com.fenlator.feature.offline:com.fenlator.mvc:com.fenlator.utils:top.lanrolia.common:com.puzzle.quarter:com.puzzle.puzzlepirates.rft"
  aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -S src/main/res "${args[@]}" -I $FW --extra-packages "${pkgs#:}" -J $gen -F $out/resources.ap_
  cp src/main/AndroidManifest.xml $out/AndroidManifest.xml
  mkdir -p $out/assets
  { echo "android_merged_manifest=$PWD/$out/AndroidManifest.xml"
    echo "android_resource_apk=$PWD/$out/resources.ap_"
    echo "android_merged_assets=$PWD/$([ -d src/main/assets ] && echo src/main/assets || echo $out/assets)"
    echo "android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)"
  } > $cfg/com/android/tools/test_config.properties
}

# The compiled copy of src/main/java: every file but those listed in tools/excluded.txt (files that
# do not compile yet; tools/recompute-excluded.sh remakes the list, which only shrinks).
sources() {
  rm -rf target/src-main && mkdir -p target/src-main
  (cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort \
    | comm -23 - <(sort ../../../tools/excluded.txt) | tar -cf - -T - | tar -xf - -C ../../../target/src-main)
}

case "${1:-deps}" in deps) deps ;; aapt) sources; aapt_ ;; sources) sources ;; *) echo "usage: $0 deps|aapt" >&2; exit 2 ;; esac
